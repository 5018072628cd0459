// Stand-in for OpenTelemetry's (obfuscated) attributes builder.
package io.opentelemetry.sdk.internal

class i_2(capacity: Int) {
    private val values = LinkedHashMap<String, String>(capacity)

    fun d(key: String, value: String) {
        values[key] = value
    }

    fun b(): Map<String, String> = LinkedHashMap(values)
}
