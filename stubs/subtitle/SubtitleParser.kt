// Stand-in for a media library's subtitle parser.
package subtitle

import media.ResultConsumer

interface SubtitleParser {
    fun parse(data: ByteArray, offset: Int, length: Int, options: OutputOptions, output: ResultConsumer)

    fun getCueReplacementBehavior(): Int
}
