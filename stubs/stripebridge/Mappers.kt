// Stand-in for the Stripe bridge's model-to-map converters.
package stripebridge

import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent

object Mappers {
    fun wrap(key: String, value: Any?, extra: Map<String, Any?>?): Any? = mapOf(key to value) + extra.orEmpty()

    /**
     * Maps only id and status, while the Stripe bridge maps many more fields.
     */
    fun fromPaymentIntent(i: PaymentIntent): Any? = mapOf("id" to i.id, "status" to i.status?.name)

    fun fromSetupIntent(i: SetupIntent): Any? = mapOf("id" to i.id, "status" to i.status?.name)
}
