// Stand-in for a completed bank-account collection: the updated intent.
package com.stripe.android.payments.bankaccount.navigation

import com.stripe.android.model.StripeIntent

class CollectBankAccountResponse(val intent: StripeIntent)
