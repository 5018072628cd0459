// Stand-in for a recomposer's run loop state.
package runtime

class RecomposeLoop(var runnerJob: RunnerJob? = null) {
    val stateLock = Any()
    val stateFlow = StateFlowCell(RecomposeState.Inactive)
    var pendingContinuation: Any? = null
    var closeCause: Throwable? = null
}
