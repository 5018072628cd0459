// Stand-in for Stripe's intent model: a PaymentIntent or SetupIntent with its status.
package com.stripe.android.model

interface StripeIntent {
    val status: Status?

    enum class Status { RequiresPaymentMethod, RequiresConfirmation, RequiresAction, Processing, Succeeded, Canceled }
}
