// Stand-in for a metrics SDK's instrument kind: the same as metrics.InstrumentKind.
package instrument

typealias InstrumentKind = metrics.InstrumentKind
