// Stand-in for a metrics SDK's instrument kind.
package metrics

enum class InstrumentKind { GAUGE, COUNTER }
