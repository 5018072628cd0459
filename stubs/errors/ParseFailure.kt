// Stand-in for a media library's parser exception; malformed() marks the content as malformed.
package errors

import java.io.IOException

class ParseFailure(message: String?, cause: Throwable?, val contentIsMalformed: Boolean) :
    IOException(message, cause) {
    companion object {
        @JvmStatic
        fun malformed(message: String?, cause: Throwable?) = ParseFailure(message, cause, true)
    }
}
