// Stand-in for a metrics SDK's instrument factory; kind 4 makes long counters.
package instrument

class InstrumentCreator(private val kind: Int) {
    fun create(builder: InstrumentBuilder): Any = when (kind) {
        4 -> LongCounterImpl(builder.name, builder.description, builder.unit)
        else -> throw IllegalArgumentException("No instrument of kind $kind")
    }
}
