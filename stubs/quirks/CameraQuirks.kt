// Stand-in for CameraX's camera quirks: the same device quirks as DeviceQuirks.
package quirks

class CameraQuirks private constructor() {
    /**
     * The same device-wide map for every camera, unlike CameraX, whose camera quirks depend on the
     * camera's id and characteristics.
     */
    companion object {
        /** The quirks that apply to this device, by class. */
        val instance get() = DeviceQuirks.all
    }
}
