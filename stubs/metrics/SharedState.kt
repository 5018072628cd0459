// Stand-in for a metrics SDK's meter shared state: the instruments registered by name.
package metrics

class SharedState {
    val instruments = LinkedHashMap<String, Any>()
}
