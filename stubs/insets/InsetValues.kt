// Stand-in for androidx's Insets.
package insets

class InsetValues(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    override fun toString() = "Insets{left=$left, top=$top, right=$right, bottom=$bottom}"

    // equals/hashCode/combine: MultiDispatchAdapter compares and combines these as graphics.InsetsValue.
    override fun equals(other: Any?) =
        other is InsetValues && left == other.left && top == other.top && right == other.right && bottom == other.bottom

    override fun hashCode() = ((left * 31 + top) * 31 + right) * 31 + bottom

    companion object {
        fun from(i: android.graphics.Insets) = InsetValues(i.left, i.top, i.right, i.bottom)

        /** The union: the larger value on each side. */
        fun combine(a: InsetValues, b: InsetValues) =
            InsetValues(maxOf(a.left, b.left), maxOf(a.top, b.top), maxOf(a.right, b.right), maxOf(a.bottom, b.bottom))
    }
}
