// Stand-in for a posted lambda: kind 14 sends `b` to the event sink held by holder `a`.
package dispatch

import app.sync.util.ProcessorHolder
import channels.EventOutlet

class DispatchRunnable(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        if (kind == 14) ((a as ProcessorHolder).primary as EventOutlet?)?.success(b)
    }
}
