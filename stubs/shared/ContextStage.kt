// Stand-in for a loader's recovery step that fails fast when the app's apk is gone.
package shared

import android.content.Context
import java.io.File
import pipeline.PipelineStage
import stagechain.StageChain

class ContextStage(private val context: Context, private val history: StageChain) : PipelineStage {
    override fun recover(error: Throwable): Boolean {
        val apk = context.applicationInfo.sourceDir
        if (!File(apk).exists()) throw IllegalStateException("Base apk missing: $apk (seen ${history.sources})", error)
        return false
    }
}
