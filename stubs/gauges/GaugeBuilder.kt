// Stand-in for a metrics SDK's double-gauge builder.
package gauges

interface GaugeBuilder {
    fun build(): DoubleGauge
}
