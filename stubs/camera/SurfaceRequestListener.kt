// Stand-in for the camera library's surface provider (like Preview.SurfaceProvider).
package camera

interface SurfaceRequestListener {
    fun onSurfaceRequest(request: CameraSurfaceRequest)
}
