// Stand-in for a selection granularity: adjusts a (start, end) selection; the default is per character.
package textfield

fun interface SelectionMode {
    fun adjust(text: CharSequence, start: Int, end: Int): IntRange

    companion object {
        val defaultMode = SelectionMode { _, start, end -> start..end }
    }
}
