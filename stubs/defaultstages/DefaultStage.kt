// Stand-in for a loader's last-resort recovery step that allows one retry.
package defaultstages

import pipeline.PipelineStage

class DefaultStage : PipelineStage {
    private var used = false

    override fun recover(error: Throwable) = !used.also { used = true }
}
