// Stand-in for the camera library's event listener.
package camera

interface CameraEventListener {
    fun onEvent(event: CameraEvent)
}
