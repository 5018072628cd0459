package app.pigeon

import java.io.Serializable

/**
 * The user-choice details sent to the Dart side when the user picks alternative billing.
 */
data class PurchaseDetailsArgs(
    val originalExternalTransactionId: String?,
    val externalTransactionToken: String,
    val products: List<ProductDetails>
) : Serializable
