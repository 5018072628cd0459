// Stand-in for the camera runtime (like CameraX): its repository, executor and init scheduler.
package camera

import registry.CameraRepository
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

class CameraCore(val repository: CameraRepository, val executor: Executor) {
    val scheduler = Scheduler()

    /** Runs init/retry work on its own thread. */
    class Scheduler {
        val thread = ScheduledThreadPoolExecutor(1)

        /** Drops pending init/retry work. */
        fun cancel() = thread.queue.clear()
    }
}
