// Stand-in for CameraX's size helpers.
package geometry

import android.graphics.Rect
import android.util.Size

object RectSizes {
    fun toSize(rect: Rect) = Size(rect.width(), rect.height())
}
