// Stand-in for Stripe's payment controller; b() is its per-host relay-starter factory.
package com.stripe.android

import com.stripe.android.view.AuthActivityStarterHost

class StripePaymentController(var relayLauncher: Any? = null) {
    companion object {
        fun b(c: StripePaymentController, host: AuthActivityStarterHost): Any? =
            PaymentRelayStarter(host, c.relayLauncher)
    }
}
