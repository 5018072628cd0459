// Stand-in for a metrics SDK's double gauge.
package gauges

interface DoubleGauge
