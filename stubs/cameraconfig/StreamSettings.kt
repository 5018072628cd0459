// Stand-in for CameraX's StreamSpec.
package cameraconfig

import android.util.Range
import android.util.Size

class StreamSettings(val resolution: Size, val dynamicRange: Any? = null, val options: Any? = null) {
    companion object {
        @JvmField
        val UNSPECIFIED_FRAME_RATE = Range(0, 0)
    }
}
