// Stand-in for AndroidX's Fragment: its container id and view.
package androidx.fragment.app

import android.view.View

open class J_2 {
    var containerId = 0
    var view: View? = null
}
