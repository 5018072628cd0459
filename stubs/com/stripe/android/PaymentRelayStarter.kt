// Stand-in for Stripe's payment relay starter: a registered launcher, or the legacy path through the host.
package com.stripe.android

import com.stripe.android.view.AuthActivityStarterHost

class PaymentRelayStarter(val host: AuthActivityStarterHost, val launcher: Any?)
