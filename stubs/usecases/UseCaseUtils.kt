// Stand-in for CameraX's use-case helpers.
package usecases

import capture.CameraUseCase

object UseCaseUtils {
    fun getCaptureKinds(u: CameraUseCase): List<*> = u.captureKinds
}
