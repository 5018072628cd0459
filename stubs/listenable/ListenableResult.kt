// Stand-in for a listenable future without a value type (ListenableFuture<Void>).
package listenable

import java.util.concurrent.Executor

interface ListenableResult {
    /** Runs [listener] on [executor] once the future is done; at once if it already is. */
    fun addListener(listener: Runnable, executor: Executor)
}
