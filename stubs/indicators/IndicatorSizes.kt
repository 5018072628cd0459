// Stand-in for a pull-to-refresh indicator's sizes (dp).
package indicators

object IndicatorSizes {
    const val threshold = 80f
}
