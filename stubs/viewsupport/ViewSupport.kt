// Stand-in for a view-compat helper: the running view animators by view.
package viewsupport

import android.view.View
import java.util.WeakHashMap

object ViewSupport {
    @JvmField
    val animatorMap: WeakHashMap<View, Any?>? = WeakHashMap()
}
