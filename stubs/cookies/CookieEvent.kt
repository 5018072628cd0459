// Stand-in for a timed event: start, duration and payload; endTime is unset when the duration is.
package cookies

class CookieEvent(val startTime: Long, val duration: Long, val payload: Any?) {
    val endTime: Long = if (duration == UNSET) UNSET else startTime + duration

    companion object {
        const val UNSET = -9223372036854775807L
    }
}
