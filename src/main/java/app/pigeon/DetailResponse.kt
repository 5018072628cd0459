package app.pigeon

/**
 * Wire response pairing a converted billing result with its detail text; a message type of its own.
 */
data class DetailResponse(val billingResult: Any?, val detail: String)
