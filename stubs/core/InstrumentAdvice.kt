// Stand-in for a metrics SDK's instrument advice (hints such as attribute keys); empty by default.
package core

class InstrumentAdvice
