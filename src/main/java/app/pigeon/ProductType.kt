package app.pigeon

/**
 * Wire product type of a user-choice product.
 */
enum class ProductType { INAPP, SUBS }
