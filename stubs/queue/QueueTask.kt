// Stand-in for a queue's runnable; kind 0 delivers the event to the queue's handlers.
package queue

import tracking.TrackedEvent

class QueueTask(private val queue: EventQueue, private val event: TrackedEvent, private val kind: Int) : Runnable {
    override fun run() {
        require(kind == 0) { "kind $kind" }
        queue.handlers.forEach { it(event) }
    }
}
