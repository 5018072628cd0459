// Stand-in for Play services' wallet result codes.
package walletmodel

object PaymentResults {
    /** The result code of a failed payment-data request. */
    @JvmField
    val statusCode = 1
}
