// Stand-in for the camera library's image-reader listener.
package registry

interface ImageAvailableListener {
    fun onImageAvailable(imageReader: ImageSource)
}
