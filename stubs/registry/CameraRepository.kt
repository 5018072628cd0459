// Stand-in for the camera library's camera repository; [lock] guards every field.
package registry

import concurrent.FutureCompleter
import listenable.ListenableResult

class CameraRepository {
    val lock = Any()
    val cameras: MutableMap<String, Camera> = LinkedHashMap()
    val releasingCameras: MutableSet<Camera> = LinkedHashSet()
    var deinitFuture: ListenableResult? = null
    var deinitCompleter: FutureCompleter? = null

    /** A camera device; the device completes [closed] once it has closed after release(). */
    class Camera(val id: String) {
        val closed = FutureCompleter()
        var released = false
            private set

        /**
         * Only flags the camera, while CameraX's release() also closes the camera device.
         */
        fun release(): ListenableResult {
            released = true
            return closed.future
        }

        override fun toString() = "Camera@$id"
    }
}
