// Stand-in for a posted lambda: kind 25 tells error listener `a` that session `b` needs a reset.
package runnables

import cameradevice.CameraHandle

class RunnableHolder(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        if (kind == 25) (a as (CameraHandle.Session, String) -> Unit)(b as CameraHandle.Session, "SURFACE_NEEDS_RESET")
    }
}
