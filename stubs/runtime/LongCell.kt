// Stand-in for a snapshot Long state.
package runtime

class LongCell(var longValue: Long = 0L) {
    fun set(v: Long) {
        longValue = v
    }
}
