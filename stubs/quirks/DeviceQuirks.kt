// Stand-in for CameraX's device quirks: the quirks that apply to this device, by class.
package quirks

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk

object DeviceQuirks {
    /**
     * Checks only these two quirks, unlike CameraX, which checks many more.
     */
    val all: Map<Class<*>, Any>
        get() = buildMap {
            if (SmallDisplaySizeQuirk.load()) put(SmallDisplaySizeQuirk::class.java, SmallDisplaySizeQuirk())
            if (ExtraSupportedSurfaceCombinationsQuirk.load()) {
                put(ExtraSupportedSurfaceCombinationsQuirk::class.java, ExtraSupportedSurfaceCombinationsQuirk())
            }
        }
}
