// Stand-in for Flutter's MessageCodec: turns a message into bytes and back.
package channels

import java.nio.ByteBuffer

interface MessageCodec {
    fun encodeMessage(message: Any?): ByteBuffer?

    fun decodeMessage(bytes: ByteBuffer?): Any?
}
