// Stand-in for an OpenTelemetry SDK: emitted records wait in a buffer until flush exports them.
package otel

import crash.TelemetryClient
import logrecords.LogRecordWriter
import logrecords.LogSeverity
import java.time.Instant

class TelemetryClientImpl : TelemetryClient {
    private val buffer = ArrayList<Map<String, Any?>>()
    val exported = ArrayList<Map<String, Any?>>()

    /** Thrown by the next emit, to play a failing exporter. */
    var failure: RuntimeException? = null

    fun getLogRecordWriter(): Any? = object : LogRecordWriter {
        val record = HashMap<String, Any?>()

        override fun setAttributes(a: Map<String, String>): LogRecordWriter = apply { record.putAll(a) }

        override fun setSeverity(s: LogSeverity): LogRecordWriter = apply { record["severity"] = s }

        override fun setTimestamp(t: Instant): LogRecordWriter = apply { record["time"] = t }

        override fun emit() {
            failure?.let { throw it }
            buffer += record
        }
    }

    fun flush() {
        exported += buffer
        buffer.clear()
    }
}
