// Stand-in for Flutter's event-channel stream handler.
package channels

interface EventStreamHandler {
    fun onListen(arguments: Any?, events: EventOutput?)
    fun onCancel(arguments: Any?)
}
