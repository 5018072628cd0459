// Stand-in for Play services' complete listener: told once when a task finishes, whatever the outcome.
package tasks

import com.google.android.gms.tasks.Task

interface CompleteListener {
    fun onComplete(task: Task<*>)
}
