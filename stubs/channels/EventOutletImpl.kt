// Stand-in for Flutter's event sink: sends each event to Dart as an envelope on the stream's name.
package channels

class EventOutletImpl(private val messenger: BinaryMessenger, private val name: String) : EventOutlet {
    /**
     * Sends a one-item list, not Flutter's success envelope.
     */
    override fun success(event: Any?) = messenger.send(name, StandardCodec.INSTANCE.encodeMessage(listOf(event)), null)
}
