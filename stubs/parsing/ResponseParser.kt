// Stand-in for a media library's parser of a loaded response into an object.
package parsing

import android.net.Uri
import java.io.IOException
import stream.DataSourceStream

interface ResponseParser {
    @Throws(IOException::class)
    fun parse(uri: Uri, input: DataSourceStream): Any?
}
