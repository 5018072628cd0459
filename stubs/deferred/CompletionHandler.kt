// Stand-in for a Deferred-to-future completion handler (kind 0): hands the outcome to the completer.
package deferred

import concurrent.FutureCompleter
import coroutines.DeferredTask
import java.util.concurrent.CancellationException

class CompletionHandler(
    private val kind: Int,
    private val completer: FutureCompleter,
    private val deferred: DeferredTask,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (kind != 0) return
        when (cause) {
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
