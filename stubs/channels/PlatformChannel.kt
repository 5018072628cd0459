// Stand-in for Flutter's method channel: a call is the list [method, arguments]; the answer is the
// envelope [result], or null when the method is not implemented.
package channels

import engine.MessageBus

/**
 * The task queue is ignored; Flutter runs the handler on it.
 */
class PlatformChannel(
    private val messenger: MessageBus,
    private val name: String,
    private val codec: MessageCodec,
    @Suppress("UNUSED_PARAMETER") taskQueue: Any?,
) {
    /** Answers method calls arriving on the channel. */
    interface Handler {
        fun onMethodCall(method: String, arguments: Any?, result: Result)
    }

    /**
     * Flutter's Result also has error().
     */
    interface Result {
        fun success(result: Any?)
        fun notImplemented()
    }

    /** Registers [handler] on the messenger under the channel's name; null unregisters. */
    fun setHandler(handler: Handler?) {
        messenger.setMessageHandler(name, handler?.let { h ->
            BinaryMessenger.Handler { message, reply ->
                val call = codec.decodeMessage(message) as List<*>
                h.onMethodCall(call[0] as String, call[1], object : Result {
                    override fun success(result: Any?) = reply(codec.encodeMessage(listOf(result)))
                    override fun notImplemented() = reply(null)
                })
            }
        })
    }
}
