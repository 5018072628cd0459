// Stand-in for the billing plugin's translator: maps billing objects to their wire maps.
package convert

import billing.PigeonResult

object BillingConverter {
    fun fromResult(result: PigeonResult?): Any? =
        result?.let { mapOf("responseCode" to it.responseCode, "debugMessage" to it.debugMessage) }

    fun fromList(list: List<*>?): List<Any?>? = list?.map { if (it is PigeonResult) fromResult(it) else it }
}
