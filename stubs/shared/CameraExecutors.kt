// Stand-in for CameraX's executors.
package shared

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object CameraExecutors {
    /** Posts to the main thread. */
    fun callbackExecutor() = Executor { Handler(Looper.getMainLooper()).post(it) }
}
