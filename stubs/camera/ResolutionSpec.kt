// Stand-in for CameraX's resolution info: resolution, crop rect and rotation, compared by value.
package camera

import android.graphics.Rect
import android.util.Size

data class ResolutionSpec(val resolution: Size, val cropRect: Rect, val rotationDegrees: Int)
