// Stand-in for CameraX's CameraState.StateError.
package capture

class StateError(val cause: Throwable, val code: Int)
