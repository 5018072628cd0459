// Stand-in for a metrics SDK's meter state: the same as metrics.SharedState.
package instrument

typealias MeterState = metrics.SharedState
