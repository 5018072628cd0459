// Stand-in for Compose's MultiValueMap: a key's value is one item or a MutableScopeList.
package scopes

class ScopeMap {
    private val map = HashMap<Any?, Any?>()

    fun get(k: Any?) = map[k]

    fun set(k: Any?, v: Any?) {
        map[k] = v
    }

    fun remove(k: Any?) = map.remove(k)
}
