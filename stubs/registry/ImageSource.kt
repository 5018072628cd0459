// Stand-in for the camera library's image reader (like ImageReaderProxy).
package registry

interface ImageSource {
    /** The newest image (older ones are dropped) or null; may throw IllegalStateException. */
    fun acquireLatestImage(): AutoCloseable?
}
