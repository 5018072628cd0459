// Stand-in for the camera library's frame processor: hands each image to [handler], then closes it.
package camera

import registry.ImageSource

class FrameProcessor(private val handler: (AutoCloseable) -> Unit) {
    val lock = Any()

    /** Images in flight: the caller raises it under [lock]; it drops when an image is done. */
    var pendingCount = 0

    fun process(source: ImageSource) {
        try {
            source.acquireLatestImage()?.use(handler)
        } finally {
            synchronized(lock) { pendingCount-- }
        }
    }
}
