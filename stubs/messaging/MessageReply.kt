// Stand-in for a Flutter channel's reply: sends the one answer to an incoming message.
package messaging

interface MessageReply {
    fun send(reply: Any?)
}
