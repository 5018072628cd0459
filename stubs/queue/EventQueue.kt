// Stand-in for an event queue whose handlers run on its executor.
package queue

import java.util.concurrent.Executor
import tracking.TrackedEvent

class EventQueue(private val executor: Executor) {
    val handlers = mutableListOf<(TrackedEvent) -> Unit>()

    fun executor() = executor
}
