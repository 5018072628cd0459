// Stand-in for a text field's layout holder; no result before the first layout.
package textfield

class TextLayoutState(private val result: TextLayoutResult?) {
    fun layoutResult() = result
}
