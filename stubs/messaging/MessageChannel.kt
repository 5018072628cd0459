// Stand-in for Flutter's BasicMessageChannel: sends codec-encoded messages on a named channel.
package messaging

import channels.BinaryMessenger
import channels.MessageCodec
import results.PigeonResultHandler

class MessageChannel(
    kind: Int,
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec,
    taskQueue: Any?
) {
    /** Sends [message]; the decoded answer (null when no peer answers) goes to [reply]. */
    fun send(message: Any?, reply: PigeonResultHandler?) {
        messenger.send(name, codec.encodeMessage(message)) { reply?.onResult(codec.decodeMessage(it)) }
    }
}
