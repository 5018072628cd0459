// Stand-in for a JS bridge's UI event: its name and payload.
package events

abstract class UiEvent {
    abstract fun getEventName(): String

    abstract fun getPayload(): Any?
}
