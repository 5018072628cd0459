// Stand-in for a metrics SDK's value type: the same as metrics.ValueKind.
package instrument

typealias ValueKind = metrics.ValueKind
