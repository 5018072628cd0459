// Stand-in for a metrics SDK's long counter: the instrument built from a builder's name, description and unit.
package instrument

import metrics.Counter

class LongCounterImpl(val name: String, val description: String, val unit: String) : Counter
