// Stand-in for CameraX's default use-case config factory.
package cameradevice

import cameraconfig.UseCaseSettings
import capture.CameraUseCase

fun interface DeviceConfigFactory {
    fun configFor(useCase: CameraUseCase): UseCaseSettings?
}
