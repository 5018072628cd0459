// Stand-in for Play services ads' ad loader: records the events handed to it under its monitor.
package com.google.android.gms.internal.ads

open class vl : RL {
    val events = ArrayList<Any?>()

    override fun z1(event: Any?) {
        check(Thread.holdsLock(this)) { "z1 needs the loader's monitor" }
        events.add(event)
    }
}
