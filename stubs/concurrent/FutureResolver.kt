// Stand-in for a future adapter's resolver (like CallbackToFutureAdapter.Resolver).
package concurrent

interface FutureResolver {
    /** Takes the completer of a new future; the result is only a debug label. */
    fun attachCompleter(c: FutureCompleter): Any
}
