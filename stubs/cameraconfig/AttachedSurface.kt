// Stand-in for CameraX's AttachedSurfaceInfo: one stream already in use.
package cameraconfig

import android.util.Range
import android.util.Size

class AttachedSurface(
    val surfaceConfig: Any?, val imageFormat: Int, val resolution: Size, val dynamicRange: Any?,
    val captureKinds: List<*>, val options: Any?, val sessionType: Int, val targetFrameRate: Range<*>,
    val strictFrameRate: Boolean,
)
