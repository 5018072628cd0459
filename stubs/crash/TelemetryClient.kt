// Stand-in for an OpenTelemetry client handle.
package crash

interface TelemetryClient
