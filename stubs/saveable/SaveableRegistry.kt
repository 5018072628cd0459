// Stand-in for a saved-state registry: it can save what a Bundle can hold.
package saveable

import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

class SaveableRegistry {
    /**
     * Unlike Compose, checks each collection item and accepts any CharSequence.
     */
    fun canSave(v: Any?): Boolean = when (v) {
        null, is CharSequence, is Parcelable, is Size, is SizeF -> true
        is Collection<*> -> v is Serializable && v.all { canSave(it) }
        else -> v is Serializable
    }
}
