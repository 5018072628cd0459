// Stand-in for the support library's OnApplyWindowInsetsListener.
package view

import android.view.View

interface InsetsListener {
    fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper
}
