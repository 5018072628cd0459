// Stand-in for Play services' Task: completes once, with a result or with an exception.
package com.google.android.gms.tasks

open class Task<T> {
    var isComplete = false
        private set
    var exception: Exception? = null
        private set
    private var result: T? = null

    /** isSuccessful */
    fun i(): Boolean = isComplete && exception == null

    /** getResult */
    fun g(): T? {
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
        return true
    }
}
