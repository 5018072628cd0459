// Stand-in for a view-side insets dispatcher: the last dispatched values and the registered clients.
package insets

import graphics.InsetsValue

class InsetsDispatcher {
    val clients: MutableList<InsetsClient> = ArrayList()
    var insets: InsetsValue? = null
    var stableInsets: InsetsValue? = null
}
