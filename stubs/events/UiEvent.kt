// Stand-in for a JS bridge's UI event: the view it comes from, its name and payload.
package events

abstract class UiEvent(val viewTag: Int) {
    abstract fun getEventName(): String

    abstract fun getPayload(): Any?
}
