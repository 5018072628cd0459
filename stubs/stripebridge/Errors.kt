// Stand-in for the Stripe bridge's error maps: {"error": {"code", "message", "localizedMessage"}}.
package stripebridge

object Errors {
    fun create(code: String, error: Throwable?): Any? = create(code, error?.message, error?.localizedMessage)

    /**
     * Unlike the Stripe bridge, leaves out declineCode, type and stripeErrorCode.
     */
    fun create(code: String, message: String?, localized: String? = message): Any? =
        mapOf("error" to mapOf("code" to code, "message" to message, "localizedMessage" to localized))
}
