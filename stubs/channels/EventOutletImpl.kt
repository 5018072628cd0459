// Stand-in for Flutter's event sink: sends each event to Dart as an envelope on the stream's name.
package channels

class EventOutletImpl(private val messenger: BinaryMessenger, private val name: String) : EventOutlet {
    private fun send(envelope: Any?) =
        messenger.send(name, envelope?.let { StandardCodec.INSTANCE.encodeMessage(it) }, null)

    override fun success(event: Any?) = send(listOf(event))

    override fun error(code: String, message: String?, details: Any?) = send(listOf(code, message, details))

    override fun endOfStream() = send(null)
}
