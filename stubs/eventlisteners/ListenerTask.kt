// Stand-in for a listener's runnable; kind 1 hands the event to the listener.
package eventlisteners

import tracking.TrackedEvent

class ListenerTask(private val listener: EventListener, private val event: TrackedEvent, private val kind: Int) : Runnable {
    override fun run() {
        require(kind == 1) { "kind $kind" }
        listener.onEvent(event)
    }
}
