// Stand-in for a loader's retry step: recovers up to `limit` times.
package stages

import pipeline.PipelineStage

class IndexedStage(private val limit: Int) : PipelineStage {
    private var tries = 0

    override fun recover(error: Throwable) = ++tries <= limit
}
