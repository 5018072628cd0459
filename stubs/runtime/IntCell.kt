// Stand-in for a snapshot Int state.
package runtime

class IntCell(var intValue: Int = 0) {
    fun set(v: Int) {
        intValue = v
    }
}
