// Stand-in for a reporting library's payload settings.
package payload

class PayloadConfig {
    companion object {
        @JvmField
        val instance = PayloadConfig()
    }
}
