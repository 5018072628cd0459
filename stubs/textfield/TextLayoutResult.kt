// Stand-in for a single-line text layout with fixed-width characters.
package textfield

import android.graphics.PointF
import kotlin.math.roundToInt

class TextLayoutResult(private val length: Int, private val charWidth: Float) {
    fun offsetAt(p: PointF) = (p.x / charWidth).roundToInt().coerceIn(0, length)
}
