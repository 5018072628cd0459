// Stand-in for Flutter's BinaryMessenger: routes each message to the handler set on its channel name.
package channels

import java.nio.ByteBuffer

open class BinaryMessenger {
    /** Answers one message on a channel; [reply] takes the answer bytes (null: no answer). */
    fun interface Handler {
        fun onMessage(message: ByteBuffer?, reply: (ByteBuffer?) -> Unit)
    }

    private val handlers = HashMap<String, Handler>()

    /** Sets, or with null removes, the handler of [channel]. */
    open fun setMessageHandler(channel: String, handler: Handler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Hands [message] to the handler on [channel]; with no handler the reply is null. */
    open fun send(channel: String, message: ByteBuffer?, callback: ((ByteBuffer?) -> Unit)?) {
        // send() reaches this side's own handlers; Flutter's messenger carries it to Dart instead.
        val handler = handlers[channel]
        if (handler == null) callback?.invoke(null)
        else handler.onMessage(message) { callback?.invoke(it) }
    }
}
