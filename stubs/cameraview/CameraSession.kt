// Stand-in for a camera view's session holding its use case.
package cameraview

import capture.CameraUseCase

class CameraSession(val useCase: CameraUseCase?)
