// Stand-in for the support library's ViewCompat.performReceiveContent.
package view

import android.os.Build
import android.view.View
import android.widget.TextView

object ViewSupport {
    /** Gives [payload] to [view]; returns the part it did not take, null when it took all. */
    @JvmStatic
    fun performReceiveContent(view: View, payload: ContentBuilder.Payload): ContentBuilder.Payload? {
        if (Build.VERSION.SDK_INT >= 31) {
            return view.performReceiveContent(payload.platform!!)?.let { ContentBuilder.Payload.of(it) }
        }
        // Below 31 a text view takes the content as text at its selection; other views take none.
        if (view !is TextView) return payload
        // Below 31 the support library first calls any listener set with
        // setOnReceiveContentListener; this stub skips such listeners.
        val text = view.editableText ?: return payload
        val clip = payload.clip
        val added = (0 until clip.itemCount).joinToString("\n") { clip.getItemAt(it).coerceToText(view.context) }
        val start = maxOf(0, view.selectionStart)
        text.replace(start, maxOf(start, view.selectionEnd), added)
        return null
    }
}
