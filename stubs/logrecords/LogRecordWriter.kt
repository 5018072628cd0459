// Stand-in for OpenTelemetry's LogRecordBuilder.
package logrecords

import java.time.Instant

interface LogRecordWriter {
    fun setAttributes(a: Map<String, String>): LogRecordWriter

    fun setSeverity(s: LogSeverity): LogRecordWriter

    fun setTimestamp(t: Instant): LogRecordWriter

    /** Hands the record to the exporter. */
    fun emit()
}
