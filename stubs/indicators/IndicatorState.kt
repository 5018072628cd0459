// Stand-in for a pull-to-refresh indicator's state.
package indicators

import units.PixelDensity

class IndicatorState(private val density: PixelDensity) {
    fun density() = density
}
