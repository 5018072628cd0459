// Stand-in for a coroutines library's mutable state flow: an atomic value holder.
package flow

/**
 * Holds one value that changes only through compareAndSet and cannot be collected, unlike
 * kotlinx's MutableStateFlow, whose value also has a public setter.
 */
class MutableFlow(initial: Any?) {
    @Volatile
    var value: Any? = initial
        private set

    /** Sets [update] if the value equals [expect]. */
    @Synchronized
    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        if (value != expect) return false
        value = update
        return true
    }
}
