// Stand-in for a metrics SDK's instrument builder: the same builder as metrics.InstrumentBuilder.
package instrument

typealias InstrumentBuilder = metrics.InstrumentBuilder
