// Stand-in for the support library's WindowInsetsCompat, backed by android.view.WindowInsets.
package view

import android.view.WindowInsets
import android.view.WindowInsets.Type
import graphics.InsetsValue

class WindowInsetsWrapper(insets: WindowInsets) {
    val impl = Impl(insets)

    /** Reads insets for compat type masks (bit 0 status bars ... bit 9 system overlays). */
    class Impl(private val insets: WindowInsets) {
        fun getInsets(typeMask: Int) = InsetsValue.from(insets.getInsets(platformTypes(typeMask)))

        fun getInsetsIgnoringVisibility(typeMask: Int) =
            InsetsValue.from(insets.getInsetsIgnoringVisibility(platformTypes(typeMask)))

        private fun platformTypes(mask: Int): Int {
            val types = intArrayOf(
                Type.statusBars(), Type.navigationBars(), Type.captionBar(), Type.ime(), Type.systemGestures(),
                Type.mandatorySystemGestures(), Type.tappableElement(), Type.displayCutout(), 0, Type.systemOverlays(),
            )
            return types.indices.filter { mask and (1 shl it) != 0 }.fold(0) { acc, i -> acc or types[i] }
        }
    }
}
