// Stand-in for Stripe's PaymentIntent.
package com.stripe.android.model

class PaymentIntent(val id: String, override val status: StripeIntent.Status?) : StripeIntent
