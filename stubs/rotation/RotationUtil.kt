// Stand-in for camera rotation helpers.
package rotation

import android.view.Surface

object RotationUtil {
    fun toDegrees(r: Int) = when (r) {
        Surface.ROTATION_0 -> 0
        Surface.ROTATION_90 -> 90
        Surface.ROTATION_180 -> 180
        Surface.ROTATION_270 -> 270
        else -> throw IllegalArgumentException("Unsupported surface rotation: $r")
    }
}
