// Stand-in for CameraX's output size sorter (also holding a surface processor's output consumer).
package sizing

import android.util.Size
import cameraconfig.CameraDetails
import cameraconfig.UseCaseSettings

class OutputSizeSorter(private val info: CameraDetails?, private val sensorSize: Size?) {
    var outputConsumer: Any? = null

    /** The format's sizes, those with the sensor's aspect ratio first, then larger first. */
    fun getSortedSupportedOutputSizes(cfg: UseCaseSettings): List<Size> {
        val ratio = sensorSize?.let { it.width.toFloat() / it.height }
        // Ignores the use case's aspect-ratio and resolution settings, which CameraX's sorter
        // applies.
        return info?.sizes?.get(cfg.getInputFormat()).orEmpty().sortedWith(
            compareBy<Size> { ratio != null && it.width.toFloat() / it.height != ratio }.thenByDescending { it.width * it.height }
        )
    }
}
