// Stand-in for an identity map from an object to an Int token.
package readtracking

import java.util.IdentityHashMap

class IdentityCounter {
    private val map = IdentityHashMap<Any?, Int>()

    fun put(key: Any?, token: Int): Int? = map.put(key, token)

    operator fun get(key: Any?): Int? = map[key]
}
