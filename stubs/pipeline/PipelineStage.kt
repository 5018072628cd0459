// Stand-in for a native-library loader's recovery step: tries to recover from a load error.
package pipeline

interface PipelineStage {
    /** True when this step recovered, so loading may be retried. */
    fun recover(error: Throwable): Boolean
}
