// Stand-in for CameraX's extended use-case config factory.
package cameraconfig

import capture.CameraUseCase

fun interface ConfigFactory {
    fun configFor(useCase: CameraUseCase): UseCaseSettings?

    companion object {
        @JvmField
        val EMPTY = ConfigFactory { null }
    }
}
