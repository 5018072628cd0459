// Stand-in for a text field's selection state: value, layout, focus and editability.
package textfield

class TextFieldSelectionState(
    var value: TextFieldValue,
    val layoutState: TextLayoutState?,
    var focused: Boolean = true,
    var editable: Boolean = true,
) {
    fun isActive() = focused && editable

    fun textValue() = value
}
