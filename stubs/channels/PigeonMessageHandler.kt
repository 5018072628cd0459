// Stand-in for a Flutter platform channel's message handler. Each implementer takes one role:
// onMessage answers an incoming message, onConsumed is told that a sent message was taken.
package channels

import messaging.MessageReply

interface PigeonMessageHandler {
    fun onMessage(message: Any?, reply: MessageReply) {}

    fun onConsumed(consumed: Any?) {}
}
