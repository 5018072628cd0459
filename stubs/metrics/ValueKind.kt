// Stand-in for a metrics SDK's instrument value type.
package metrics

enum class ValueKind { DOUBLE, LONG }
