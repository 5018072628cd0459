// Stand-in for a sample encoder: writes an event's duration followed by its payload bytes.
package codec

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object CertificateCodec {
    /** Bytes: the duration as 8 big-endian bytes, then the payload (a byte array as is, else its text in UTF-8). */
    fun encode(duration: Long, payload: Any?): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).use {
            it.writeLong(duration)
            when (payload) {
                null -> {}
                is ByteArray -> it.write(payload)
                else -> it.write(payload.toString().toByteArray(Charsets.UTF_8))
            }
        }
        return out.toByteArray()
    }
}
