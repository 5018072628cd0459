// Stand-in for Play services' Task: completes once, with a result or with an exception.
package com.google.android.gms.tasks

open class Task<T> {
    var isComplete = false
        private set
    var exception: Exception? = null
        private set
    private var result: T? = null
    private val waiters = ArrayList<() -> Unit>()

    /** isSuccessful */
    fun i(): Boolean = isComplete && exception == null

    /** getResult */
    fun g(): T? {
        // Play services throws RuntimeExecutionException for a failed task and
        // IllegalStateException while incomplete; here a failure gives IllegalStateException and
        // an incomplete task gives null.
        exception?.let { throw IllegalStateException(it) }
        return result
    }

    /** Completes the task successfully with no result. */
    fun complete() = finish(null, null)

    internal fun finish(value: T?, error: Exception?): Boolean {
        if (isComplete) return false
        result = value
        exception = error
        isComplete = true
        waiters.forEach { it() }
        waiters.clear()
        return true
    }

    private fun whenDone(action: () -> Unit) {
        if (isComplete) action() else waiters += action
    }

    /** onSuccessTask: on success runs [continuation] on [executor] and follows its task; failures pass through. */
    fun l(executor: java.util.concurrent.Executor, continuation: (T?) -> Task<*>): Task<Any?> {
        val next = Task<Any?>()
        whenDone {
            val e = exception
            if (e != null) next.finish(null, e)
            else executor.execute {
                try {
                    val t = continuation(result)
                    t.whenDone { next.finish(t.result, t.exception) }
                } catch (x: Exception) {
                    next.finish(null, x)
                }
            }
        }
        return next
    }
}
