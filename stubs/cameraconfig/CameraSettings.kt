// Stand-in for CameraX's camera config: options stored by key.
package cameraconfig

class CameraSettings(private val options: Map<Any, Any?> = emptyMap()) {
    fun getOption(option: Any, default: Any?): Any? = if (option in options) options[option] else default

    companion object {
        const val OPTION_CONFIG_FACTORY = "configFactory"
    }
}
