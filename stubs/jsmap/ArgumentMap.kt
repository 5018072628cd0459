// Stand-in for a JS bridge's writable map, backed by the given map.
package jsmap

class ArgumentMap(val map: HashMap<Any?, Any?>) {
    fun put(key: String, value: Any?) {
        map[key] = value
    }
}
