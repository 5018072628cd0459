// Stand-in for Flutter's EventChannel: Dart's calls [method, args] "listen"/"cancel" reach the listener.
package channels

class EventStreamChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setListener(listener: StreamListener?) {
        val codec = StandardCodec.INSTANCE
        messenger.setMessageHandler(name, listener?.let { l ->
            BinaryMessenger.Handler { message, reply ->
                val call = codec.decodeMessage(message) as List<*>
                // A listener that throws propagates out of this stub, unlike Flutter's
                // EventChannel, which catches it and replies with an error envelope.
                when (call[0]) {
                    "listen" -> l.onListen(call[1], EventOutletImpl(messenger, name))
                    "cancel" -> l.onCancel(call[1])
                    else -> return@Handler reply(null)
                }
                reply(codec.encodeMessage(listOf(null)))
            }
        })
    }
}
