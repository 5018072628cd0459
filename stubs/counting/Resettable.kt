// Stand-in for a library's resettable counter.
package counting

interface Resettable {
    fun resetCount()
}
