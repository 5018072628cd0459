// Stand-in for a Play Billing user-choice product: product id, offer token and product type.
package billing

class Product(val id: String, val token: String?, val type: String?)
