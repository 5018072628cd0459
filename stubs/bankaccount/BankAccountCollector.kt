// Stand-in for a bank-account collection in progress: the pending callback and the intent kind.
package bankaccount

import callbacks.ResultCallback

class BankAccountCollector(val callback: ResultCallback?, val isPaymentIntent: Boolean)
