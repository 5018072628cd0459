// Stand-in for a reporting library's payload written as JSON.
package payload

import android.util.JsonWriter
import java.io.IOException

interface JsonPayload {
    @Throws(IOException::class)
    fun writeTo(writer: JsonWriter)
}
