// Stand-in for the camera library's direct executor: runs each task at once on the calling thread.
package support

import java.util.concurrent.Executor

object DirectExecutors {
    private val direct = Executor { it.run() }

    @JvmStatic
    fun get(): Executor = direct
}
