// Stand-in for Flutter's EventChannel.EventSink: sends stream events to Dart.
package channels

/**
 * Has only success; Flutter's EventSink also has error and endOfStream.
 */
interface EventOutlet {
    fun success(event: Any?)
}
