// Stand-in for the Stripe bridge's error codes.
package stripebridge

enum class ErrorCode { Failed, Canceled }
