// Stand-in for a text field's selection gesture handler.
package selection

import android.graphics.PointF
import textfield.SelectionMode
import textfield.TextFieldSelectionState
import textfield.TextFieldValue

class TextSelectionGestures(val fieldState: Any?) {
    /** Moves the start (or end) of the selection to the text offset under [position]. */
    fun updateSelection(value: TextFieldValue, position: PointF, isStart: Boolean, mode: SelectionMode): Any? {
        val state = fieldState as TextFieldSelectionState
        val offset = state.layoutState?.layoutResult()?.offsetAt(position) ?: return null
        val range = if (isStart) mode.adjust(value.text.content, offset, value.selectionEnd)
        else mode.adjust(value.text.content, value.selectionStart, offset)
        state.value = TextFieldValue(value.text, range.first, range.last)
        return state.value
    }
}
