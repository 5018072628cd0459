// Stand-in for a coroutine job: can be cancelled, and runs its completion handlers when it finishes.
package runtime

import java.util.concurrent.CancellationException

class RunnerJob {
    var cancelCause: CancellationException? = null
        private set
    private var done = false
    private var finalCause: Throwable? = null
    private val handlers = mutableListOf<(Throwable?) -> Unit>()

    @Synchronized
    fun cancelWith(e: CancellationException) {
        if (!done && cancelCause == null) cancelCause = e
    }

    fun onCompletion(h: (Throwable?) -> Unit) {
        synchronized(this) { if (!done) { handlers += h; return } }
        h(finalCause)
    }

    /** Called when the job's body ends, with its error if it failed; a cancelled job ends with its cancellation. */
    fun finish(error: Throwable? = null) {
        val hs = synchronized(this) {
            if (done) return
            done = true
            finalCause = error ?: cancelCause
            handlers.toList().also { handlers.clear() }
        }
        hs.forEach { it(finalCause) }
    }
}
