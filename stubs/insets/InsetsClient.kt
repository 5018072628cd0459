// Stand-in for a view-side insets client: dispatch() hands the stored values to [apply].
package insets

import graphics.InsetsValue

class InsetsClient(private val apply: (insets: InsetsValue, stable: InsetsValue) -> Unit) {
    var insets = InsetsValue(0, 0, 0, 0)
    var stableInsets = InsetsValue(0, 0, 0, 0)

    fun dispatch() = apply(insets, stableInsets)
}
