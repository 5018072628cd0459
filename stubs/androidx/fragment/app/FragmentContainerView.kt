// Stand-in for AndroidX's FragmentContainerView.
package androidx.fragment.app

import android.content.Context
import android.widget.FrameLayout

/**
 * Takes any child view, while AndroidX's FragmentContainerView throws for views not tied to a
 * fragment.
 */
class FragmentContainerView(context: Context) : FrameLayout(context)
