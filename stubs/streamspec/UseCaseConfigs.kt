// Stand-in for CameraX's use-case config helpers.
package streamspec

import android.util.Range
import cameraconfig.ConfigFactory
import cameraconfig.UseCaseSettings
import cameradevice.DeviceConfigFactory
import capture.CameraUseCase

object UseCaseConfigs {
    class Configs(val extendedConfig: UseCaseSettings?, val cameraDefaultConfig: UseCaseSettings?)

    /** Per use case, the extended and the camera-default config. */
    fun getConfigs(useCases: List<CameraUseCase>, ext: ConfigFactory?, dev: DeviceConfigFactory?, fps: Range<Int>) =
        useCases.associateWith { Configs(ext?.configFor(it), dev?.configFor(it)) }

    /** A use case that streams to more than one capture type. */
    fun isSpecialUseCase(u: CameraUseCase) = u.captureKinds.size > 1
}
