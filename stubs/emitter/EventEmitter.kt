// Stand-in for a JS bridge's event emitter: sends named events to the JS listeners.
package emitter

interface EventEmitter {
    fun emit(eventName: String, payload: Any?, extra: Any?)
}
