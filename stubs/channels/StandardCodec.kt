// Stand-in for Flutter's standard codec: values (null, numbers, strings, lists, maps) to bytes and back.
package channels

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

class StandardCodec : MessageCodec {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        val out = ByteArrayOutputStream()
        // Java serialization, not Flutter's binary format; null gives bytes here, null in Flutter.
        ObjectOutputStream(out).use { it.writeObject(message) }
        return ByteBuffer.wrap(out.toByteArray())
    }

    override fun decodeMessage(bytes: ByteBuffer?): Any? {
        if (bytes == null) return null
        val data = ByteArray(bytes.remaining()).also { bytes.duplicate().get(it) }
        return ObjectInputStream(ByteArrayInputStream(data)).use { it.readObject() }
    }

    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}
