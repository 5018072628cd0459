// Stand-in for the billing plugin's translator: maps billing objects to their wire maps.
package convert

import billing.PigeonResult
import billing.Product

object BillingConverter {
    fun fromResult(result: PigeonResult?): Any? =
        result?.let { mapOf("responseCode" to it.responseCode, "debugMessage" to it.debugMessage) }

    fun fromList(list: List<*>?): List<Any?>? = list?.map {
        when (it) {
            is PigeonResult -> fromResult(it)
            is Product -> mapOf("id" to it.id, "offerToken" to it.token, "productType" to it.type)
            else -> it
        }
    }
}
