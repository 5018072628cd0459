package app.pigeon

/**
 * Wire response pairing a converted billing result with one string (a token or code).
 */
data class StringResponse(val billingResult: Any?, val value: String)
