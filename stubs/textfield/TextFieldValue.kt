// Stand-in for a text field's value: its text and selection.
package textfield

class TextFieldValue(val text: Text, val selectionStart: Int = 0, val selectionEnd: Int = selectionStart) {
    class Text(val content: CharSequence)
}
