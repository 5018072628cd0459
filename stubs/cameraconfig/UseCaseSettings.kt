// Stand-in for CameraX's use case config: options stored by key.
package cameraconfig

import android.graphics.ImageFormat

class UseCaseSettings(val options: Map<Any, Any?>) {
    /**
     * A missing input format gives PRIVATE here, whereas CameraX's getInputFormat throws
     * IllegalArgumentException.
     */
    fun getInputFormat(): Int = options["inputFormat"] as Int? ?: ImageFormat.PRIVATE

    /**
     * A missing capture type gives null here, whereas CameraX throws.
     */
    fun getCaptureKind(): Any? = options["captureKind"]

    fun retrieveOption(option: Any, default: Any?): Any? = if (option in options) options[option] else default

    fun streamCategory(): Int = options["streamCategory"] as Int? ?: 0

    fun rotationOr(default: Int) = options[ROTATION] as Int? ?: default

    fun optionOr(key: Any, default: Any?) = retrieveOption(key, default)

    companion object {
        const val OPTION_SESSION_TYPE = "sessionType"
        const val OPTION_TARGET_FRAME_RATE = "targetFrameRate"
        const val OPTION_STRICT_FRAME_RATE = "strictFrameRate"
        const val ROTATION = "targetRotation"
        const val APP_ROTATION = "appTargetRotation"
        const val RESOLUTION = "targetResolution"
    }
}
