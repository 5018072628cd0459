// Stand-in for Play Billing's UserChoiceDetails: the parsed choice JSON and the chosen products.
package userchoice

import billing.Product
import org.json.JSONObject

class UserChoiceDetails(originalJson: String, products: List<Product>) {
    val json: Any? = JSONObject(originalJson)
    /**
     * Products come from the argument here, while Play Billing reads them from the JSON's products
     * array.
     */
    val products: List<Product> = ArrayList(products)
}
