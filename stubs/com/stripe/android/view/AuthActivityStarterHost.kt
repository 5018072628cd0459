// Stand-in for the Activity or Fragment that Stripe starts its auth screens from.
package com.stripe.android.view

interface AuthActivityStarterHost
