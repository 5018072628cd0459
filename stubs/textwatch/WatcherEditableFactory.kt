// Stand-in for emoji2's editable factory: with a watcher class it builds a SpannableStringBuilder
// that keeps the source's spans.
package textwatch

import android.text.Editable
import android.text.SpannableStringBuilder

class WatcherEditableFactory : Editable.Factory() {
    /**
     * emoji2 returns its own SpannableBuilder here, which handles the watcher's spans, rather than
     * a plain SpannableStringBuilder.
     */
    override fun newEditable(source: CharSequence): Editable =
        if (watcherClass != null) SpannableStringBuilder(source) else super.newEditable(source)

    companion object {
        @JvmField
        var instance: WatcherEditableFactory? = null

        @JvmField
        val LOCK = Any()

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
