/*
 * Only kind 5 can recover, and only once per source directory: recover records the current
 * directory in history before returning true, so a later failure from the same path returns false.
 */
package app.sync.util

import android.content.Context
import pipeline.PipelineStage
import stagechain.StageChain

/**
 * Kind 5 is the last recovery stage: when the app's source directory is not one the history has
 * seen, the app was moved (e.g. updated), so the new path is recorded and loading may be retried.
 */
class StageHolder(private val kind: Int, private val context: Context, private val history: StageChain) :
    PipelineStage {
    override fun recover(error: Throwable): Boolean {
        val sourceDir = context.applicationInfo.sourceDir
        if (kind != 5 || sourceDir in history.sources) {
            return false
        }
        history.addSource(sourceDir)
        return true
    }
}
