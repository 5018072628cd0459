// Stand-in for a value sink that keeps the latest value put.
package runtime

class ValueSinkImpl {
    var latest: Any? = null
        private set

    fun put(v: Any?) {
        latest = v
    }
}
