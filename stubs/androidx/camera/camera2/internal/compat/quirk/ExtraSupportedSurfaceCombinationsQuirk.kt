// Stand-in for CameraX's quirk of devices that support extra camera surface combinations.
package androidx.camera.camera2.internal.compat.quirk

import android.os.Build

class ExtraSupportedSurfaceCombinationsQuirk {
    companion object {
        /** Build.MODEL values (upper case) of the devices that have the quirk. */
        @JvmField
        val models = HashSet<String>()

        /**
         * The model set starts empty, so load() is false on every device, unlike CameraX's fixed
         * list of models.
         */
        fun load(): Boolean = Build.MODEL.uppercase() in models
    }
}
