// Stand-in for Play services' task completion source: the first setResult or setException
// completes its one task.
package tasks

import com.google.android.gms.tasks.Task

typealias TaskResultSource = TaskSource

class TaskSource {
    val task = Task<Any?>()

    fun setResult(result: Any?) {
        task.finish(result, null)
    }

    fun setException(e: Exception) {
        task.finish(null, e)
    }
}
