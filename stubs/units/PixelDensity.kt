// Stand-in for a screen density: converts dp amounts to pixels.
package units

class PixelDensity(val density: Float) {
    fun toPixels(dp: Float) = dp * density
}
