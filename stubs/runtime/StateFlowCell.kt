// Stand-in for a mutable state flow: holds the current value.
package runtime

class StateFlowCell<T>(initial: T) {
    @Volatile
    var value = initial
        private set

    fun update(s: T) {
        value = s
    }
}
