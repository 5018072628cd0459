// Stand-in for a metrics SDK's long counter: sums non-negative increments.
package instrument

import metrics.Counter

class LongCounterImpl(val name: String, val description: String, val unit: String) : Counter {
    var total = 0L
        private set

    @Synchronized
    override fun add(value: Long) {
        require(value >= 0) { "Counters can only increase" }
        total += value
    }
}
