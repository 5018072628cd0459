// Stand-in for Flutter's EventChannel.StreamHandler: told when Dart listens to or cancels a stream.
package channels

interface StreamListener {
    fun onListen(arguments: Any?, events: EventOutlet)

    fun onCancel(arguments: Any?)
}
