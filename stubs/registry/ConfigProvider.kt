// Stand-in for CameraX's camera-config provider.
package registry

interface ConfigProvider {
    fun getConfig(): CameraConfig
}
