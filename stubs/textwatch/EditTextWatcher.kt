// Stand-in for emoji2's EditText watcher: records each changed range for processing.
package textwatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EditTextWatcher(editText: EditText) : TextWatcher {
    val changed = ArrayList<IntRange>()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The editText argument is ignored, and any change that adds characters is recorded;
        // emoji2's watcher skips changes where before exceeds count.
        if (count > 0) changed += start until start + count
    }

    override fun afterTextChanged(s: Editable?) {}
}
