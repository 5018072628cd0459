// Stand-in for CameraX's surface manager: per camera, the supported sizes and the stream picker.
package cameradevice

import android.util.Size
import cameraconfig.AttachedSurface
import cameraconfig.StreamSettings
import cameraconfig.UseCaseSettings

class SurfaceManager(val combinations: Map<String, Combinations>) {
    /**
     * New streams take the first wanted size their format lists, unlike CameraX, which checks all
     * streams as one combination.
     */
    class Combinations(private val sizes: Map<Int, List<Size>>, private val maxFrameRate: Int) {
        fun getSurfaceSizes(imageFormat: Int): List<Size> = sizes[imageFormat].orEmpty()

        /** New streams get their first supported size; attached ones keep theirs. */
        fun getSuggestedStreamSpecs(
            cameraMode: Int, attached: List<AttachedSurface>, newConfigs: Map<UseCaseSettings, List<Size>>,
            flag2: Boolean, anySpecial: Boolean, resolvePreviewConflicts: Boolean,
        ) = Specs(
            newConfigs.mapValues { (cfg, wanted) ->
                StreamSettings(wanted.first { it in getSurfaceSizes(cfg.getInputFormat()) })
            },
            attached.associateWith { StreamSettings(it.resolution) },
            maxFrameRate,
        )
    }

    class Specs(
        val newSpecs: Map<UseCaseSettings, StreamSettings>,
        val attachedSpecs: Map<AttachedSurface, StreamSettings>,
        val maxFrameRate: Int,
    )
}
