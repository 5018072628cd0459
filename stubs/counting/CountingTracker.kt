// Stand-in for a library's slot tracker: counts free slots, guarded by its monitor.
package counting

class CountingTracker(val slots: List<Any?>) {
    var count = 0
}
