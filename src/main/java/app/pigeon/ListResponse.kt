package app.pigeon

/**
 * Wire response pairing a converted billing result with a converted list; either may be null.
 */
data class ListResponse(val billingResult: Any?, val list: List<Any?>?)
