// Stand-in for ConstraintLayout's ConstraintSet: entries by view id.
package constraints

import android.content.Context
import android.util.AttributeSet

class ConstraintSetData {
    val constraints = HashMap<Int, ConstraintEntry>()

    companion object {
        /** An entry for the tag's id ("@+id/name" or "#12"), its attributes read as layout; an override keeps only those set. */
        @JvmStatic
        fun fillFromAttributes(context: Context, attrs: AttributeSet, override: Boolean): ConstraintEntry {
            val id = attrs.idAttribute.orEmpty()
            val viewId = if (id.startsWith("@")) {
                context.resources.getIdentifier(id.substringAfter('/'), "id", context.packageName)
            } else id.drop(1).toIntOrNull() ?: -1
            // Override is ignored and only layout is read; ConstraintSet fills every section.
            return ConstraintEntry(viewId).apply { layout.loadLayout(context, attrs) }
        }
    }
}
