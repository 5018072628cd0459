// Stand-in for the camera library's surface request (like CameraX SurfaceRequest).
package camera

import android.util.Size
import android.view.Surface
import concurrent.FutureCompleter
import java.util.concurrent.Executor

/**
 * The camera asks for a surface of [resolution]. Completing [terminationCompleter] tells that the
 * camera no longer uses the provided surface; the provider's listener then gets the result.
 */
class CameraSurfaceRequest(val resolution: Size) {
    val terminationCompleter = FutureCompleter()

    /** The surface handed to the camera, if any. */
    var surface: Surface? = null
        private set
    /**
     * invalidate() only sets this flag; CameraX's SurfaceRequest.invalidate() also runs its
     * callback so the camera sends a new request.
     */
    private var invalidated = false

    fun provideSurface(surface: Surface, executor: Executor, listener: ResultListener) {
        val code = synchronized(this) {
            when {
                this.surface != null -> SURFACE_ALREADY_PROVIDED
                invalidated || terminationCompleter.isDone -> REQUEST_CANCELLED
                else -> {
                    this.surface = surface
                    -1
                }
            }
        }
        if (code >= 0) return executor.execute { listener.onResult(code) }
        terminationCompleter.future.addListener({ listener.onResult(SURFACE_USED_SUCCESSFULLY) }, executor)
    }

    /** Marks the provided surface as no longer valid; false if it already was. */
    fun invalidate(): Boolean = synchronized(this) { !invalidated.also { invalidated = true } }

    /** Gets, on the provider's executor, the code telling how the surface's use ended. */
    fun interface ResultListener {
        fun onResult(code: Int)
    }

    companion object {
        const val SURFACE_USED_SUCCESSFULLY = 0
        const val REQUEST_CANCELLED = 1
        const val SURFACE_ALREADY_PROVIDED = 3
    }
}
