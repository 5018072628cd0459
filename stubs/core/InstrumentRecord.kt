// Stand-in for a metrics SDK's double gauge: its descriptor, registered in the meter's shared state.
package core

import gauges.DoubleGauge
import metrics.SharedState

class InstrumentRecord(
    val sharedState: SharedState,
    val name: String,
    val description: String,
    val unit: String,
    val advice: InstrumentAdvice,
) : DoubleGauge {
    /** The task source completed when this record's work succeeds; set by whoever waits on it. */
    var taskSource: Any? = null

    init {
        sharedState.instruments[name] = this
    }
}
