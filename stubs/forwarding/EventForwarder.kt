// Stand-in for a JS bridge's event forwarder: hands events on to its emitter.
package forwarding

class EventForwarder(val emitter: Any?)
