// Stand-in for a future-adapter completer: its first set/setException/setCancelled completes [future].
package concurrent

import listenable.ListenableResult
import java.util.concurrent.Executor

/**
 * No cancellation listeners, and a completer dropped unset never fails its future, unlike
 * CallbackToFutureAdapter, which fails it when collected.
 */
class FutureCompleter {
    private val listeners = ArrayList<Pair<Runnable, Executor>>()
    private var state = 0

    /** Label given by the resolver, shown by [future]'s toString. */
    var label: Any? = null

    var value: Any? = null
        private set
    var error: Throwable? = null
        private set
    val isDone: Boolean get() = synchronized(listeners) { state != 0 }
    val isCancelled: Boolean get() = synchronized(listeners) { state == 3 }

    val future: ListenableResult = object : ListenableResult {
        override fun addListener(listener: Runnable, executor: Executor) {
            val done = synchronized(listeners) { state != 0 || !listeners.add(listener to executor) }
            if (done) executor.execute(listener)
        }

        override fun toString() = "Future[$label]"
    }

    fun set(v: Any?): Boolean = complete(1, v, null)

    fun setException(t: Throwable): Boolean = complete(2, null, t)

    fun setCancelled(): Boolean = complete(3, null, null)

    private fun complete(newState: Int, v: Any?, t: Throwable?): Boolean {
        val toRun = synchronized(listeners) {
            if (state != 0) return false
            state = newState
            value = v
            error = t
            listeners.toList().also { listeners.clear() }
        }
        toRun.forEach { (r, e) -> e.execute(r) }
        return true
    }
}
