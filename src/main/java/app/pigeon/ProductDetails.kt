package app.pigeon

import java.io.Serializable

/**
 * One product of a user-choice message: product id, offer token and type.
 */
data class ProductDetails(val id: String, val offerToken: String?, val productType: ProductType) : Serializable
