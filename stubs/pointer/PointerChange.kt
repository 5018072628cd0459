// Stand-in for a pointer input change: its position, and whether a handler consumed it.
package pointer

import android.graphics.PointF

class PointerChange(val position: PointF) {
    var isConsumed = false
        private set

    fun consume() {
        isConsumed = true
    }
}
