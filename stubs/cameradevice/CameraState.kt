// Stand-in for CameraX's internal camera states.
package cameradevice

enum class CameraState { OPENED, CONFIGURED }
