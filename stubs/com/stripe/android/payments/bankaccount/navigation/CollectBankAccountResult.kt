// Stand-in for the result of Stripe's bank-account collection screen.
package com.stripe.android.payments.bankaccount.navigation

sealed class CollectBankAccountResult {
    class Completed(val response: CollectBankAccountResponse) : CollectBankAccountResult()

    object Cancelled : CollectBankAccountResult()

    class Failed(val error: Throwable) : CollectBankAccountResult()
}
