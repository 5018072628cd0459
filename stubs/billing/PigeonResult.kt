// Stand-in for Play Billing's BillingResult: a response code and its debug message.
package billing

class PigeonResult(val responseCode: Int, val debugMessage: String)
