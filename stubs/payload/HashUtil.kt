// Stand-in for a reporting library's hash helper.
package payload

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtil {
    /** Hex digest of [text]'s UTF-8 bytes, or null if [algorithm] is unavailable. */
    fun digest(text: String, algorithm: String): String? = try {
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
