// Stand-in for Play services ads' future callback: q on success, u on failure.
package com.google.android.gms.internal.ads

interface zD {
    fun q(o1: Any?)
    fun u(e: Throwable)
}
