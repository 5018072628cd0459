// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException.
package cameraconfig

class SurfaceClosedError(val surface: Any?) : Exception("Surface closed")
