// Stand-in for a loader's recovery step that allows one retry.
package basicstages

import pipeline.PipelineStage

class BasicStage : PipelineStage {
    private var used = false

    override fun recover(error: Throwable) = !used.also { used = true }
}
