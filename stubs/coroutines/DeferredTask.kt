// Stand-in for a coroutine Deferred: completes once with a value, a failure or a cancellation.
package coroutines

import java.util.concurrent.CancellationException

class DeferredTask {
    private val handlers = ArrayList<(Throwable?) -> Unit>()
    private var done = false
    private var value: Any? = null
    private var cause: Throwable? = null

    fun complete(v: Any?) = finish(v, null)

    fun fail(t: Throwable) = finish(null, t)

    fun cancel() = finish(null, CancellationException("cancelled"))

    /** Calls [handler] once when done (at once if done), with null on success or the cause. */
    fun onCompletion(handler: (Throwable?) -> Unit) {
        val now = synchronized(this) { done || !handlers.add(handler) }
        if (now) handler(cause)
    }

    fun getCompleted(): Any? = synchronized(this) {
        check(done) { "This job has not completed yet" }
        cause?.let { throw it }
        value
    }

    private fun finish(v: Any?, t: Throwable?): Boolean {
        val toRun = synchronized(this) {
            if (done) return false
            done = true
            value = v
            cause = t
            handlers.toList()
        }
        toRun.forEach { it(t) }
        return true
    }
}
