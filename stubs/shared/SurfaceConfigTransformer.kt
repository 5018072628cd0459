// Stand-in for CameraX's SurfaceConfig.transformSurfaceConfig: a surface type and size class.
package shared

import android.graphics.ImageFormat
import android.util.Size
import cameraconfig.ConfigSource

object SurfaceConfigTransformer {
    fun transformSurfaceConfig(
        imageFormat: Int, size: Size, sizes: List<Size>, cameraMode: Int, src: ConfigSource, captureKind: Any?,
    ): Pair<String, String> {
        val type = when (imageFormat) {
            ImageFormat.JPEG -> "JPEG"
            ImageFormat.YUV_420_888 -> "YUV"
            else -> "PRIV"
        }
        val area = size.width * size.height
        // Only PREVIEW or MAXIMUM, while CameraX also picks VGA, RECORD and other size classes.
        return type to if (sizes.any { it.width * it.height > area }) "PREVIEW" else "MAXIMUM"
    }
}
