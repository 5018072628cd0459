// Stand-in for Play services ads' loader state that takes events.
package com.google.android.gms.internal.ads

interface RL {
    fun z1(event: Any?)
}
