// Stand-in for a Flutter plugin that emits its events to the sink while one is set.
package events

import channels.EventOutputImpl

class EventPlugin {
    var sink: EventOutputImpl? = null
}
