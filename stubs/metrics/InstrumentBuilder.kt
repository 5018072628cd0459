// Stand-in for a metrics SDK's instrument builder state: name, kinds, and the settable description, unit, advice.
package metrics

import core.InstrumentAdvice

class InstrumentBuilder(
    val name: String,
    val kind: InstrumentKind,
    val valueKind: ValueKind,
    val sharedState: SharedState,
) {
    var description = ""
    var unit = ""
    var advice = InstrumentAdvice()

    fun toStringHelper(className: String): String =
        "$className{descriptor=$name, $description, $unit, $kind, $valueKind}"

    fun describe(className: String) = toStringHelper(className)

    /** The instrument registered under [name], built by [creator] on first use. */
    fun buildWith(creator: instrument.InstrumentCreator): Any? =
        sharedState.instruments.getOrPut(name) { creator.create(this) }
}
