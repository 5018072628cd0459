// Stand-in for a metrics API's counter builder.
package metrics

interface CounterBuilder {
    fun setDescription(description: String): CounterBuilder

    fun setUnit(unit: String): CounterBuilder

    fun build(): Counter
}
