// Stand-in for an event consumer.
package callbacks

import events.Event

interface EventSink {
    fun send(e: Event)
}
