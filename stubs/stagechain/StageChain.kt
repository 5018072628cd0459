// Stand-in for a native-library loader's recovery chain; also serves as its bounded apk-path history.
package stagechain

import pipeline.PipelineStage

class StageChain(val stages: Array<PipelineStage>) : PipelineStage {
    private var limit = 0
    val sources = ArrayList<String>()

    constructor(size: Int, marker: Byte) : this(emptyArray()) {
        limit = size
    }

    /** Records a new path, dropping the oldest past the limit. */
    fun addSource(path: String) {
        if (path in sources) return
        sources += path
        if (sources.size > limit) sources.removeAt(0)
    }

    /** Runs the stages in order until one recovers. */
    override fun recover(error: Throwable) = stages.any { it.recover(error) }
}
