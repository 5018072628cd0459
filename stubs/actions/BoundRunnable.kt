// Stand-in for the camera runtime's bound action (kind 10: finishes shutdown after deinit).
package actions

import camera.CameraCore
import concurrent.FutureCompleter

class BoundRunnable(
    private val kind: Int,
    private val core: CameraCore,
    private val completer: FutureCompleter,
) : Runnable {
    override fun run() {
        if (kind != 10) return
        core.scheduler.thread.shutdown()
        completer.set(null)
    }
}
