// Stand-in for OpenTelemetry's log severity.
package logrecords

enum class LogSeverity { FATAL }
