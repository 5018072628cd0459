// Stand-in for CameraX's quirk of devices that report a wrong (too small) display size.
package androidx.camera.camera2.internal.compat.quirk

import android.os.Build

class SmallDisplaySizeQuirk {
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
