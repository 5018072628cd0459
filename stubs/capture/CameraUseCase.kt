// Stand-in for CameraX's UseCase: its config, capture types and current stream spec.
package capture

import cameraconfig.CameraDetails
import cameraconfig.StreamSettings
import cameraconfig.UseCaseSettings
import usecases.ConfigBuilder

open class CameraUseCase(var currentConfig: UseCaseSettings, val attachedSpec: StreamSettings?, val captureKinds: List<*>) {
    /** Its useCaseConfig options over the extended ones over the camera defaults. */
    fun mergeConfigs(info: CameraDetails, extendedConfig: UseCaseSettings?, cameraDefaultConfig: UseCaseSettings?) =
        UseCaseSettings(
            cameraDefaultConfig?.options.orEmpty() + extendedConfig?.options.orEmpty() + useCaseConfig.options
        )

    var useCaseConfig = currentConfig
    var extendedConfig: UseCaseSettings? = null
    var cameraConfig: UseCaseSettings? = null
    var boundCamera: BoundCamera? = null
    var builderKind = 0
    val listeners = mutableListOf<(CameraUseCase) -> Unit>()

    /** A builder preloaded with c's options. */
    fun builderFor(c: UseCaseSettings): Any? = ConfigBuilder(builderKind, c)

    fun camera() = boundCamera

    fun merge(info: CameraDetails, ext: UseCaseSettings?, cam: UseCaseSettings?) = mergeConfigs(info, ext, cam)

    fun notifyUpdated() = listeners.forEach { it(this) }
}
