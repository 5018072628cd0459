// Stand-in for Play services' task continuation: runs on a finished task.
package tasks

import com.google.android.gms.tasks.Task

interface TaskHandler {
    fun handleTaskResult(task: Task<*>): Any
}
