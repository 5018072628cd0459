// Stand-in for a media library's consumer of parser output.
package media

import subtitle.TimedCues

fun interface ResultConsumer {
    fun accept(value: TimedCues)
}
