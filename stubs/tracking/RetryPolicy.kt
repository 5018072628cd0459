// Stand-in for a library's retry settings: attempts, backoff multiplier, flag.
package tracking

class RetryPolicy(val maxRetries: Int, val backoffMultiplier: Float, val flag: Boolean)
