// Stand-in for Stripe's SetupIntent.
package com.stripe.android.model

class SetupIntent(val id: String, override val status: StripeIntent.Status?) : StripeIntent
