// Stand-in for an event listener that is called on its executor.
package eventlisteners

import java.util.concurrent.Executor
import tracking.TrackedEvent

class EventListener(private val executor: Executor, val onEvent: (TrackedEvent) -> Unit) {
    fun executor() = executor
}
