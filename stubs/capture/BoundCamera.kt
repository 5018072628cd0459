// Stand-in for CameraX's CameraInternal: the camera a use case is bound to.
package capture

import cameraconfig.CameraDetails

class BoundCamera(private val info: CameraDetails) {
    fun info() = info
}
