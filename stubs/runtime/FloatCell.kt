// Stand-in for a snapshot Float state.
package runtime

class FloatCell(var floatValue: Float = 0f) {
    fun set(v: Float) {
        floatValue = v
    }
}
