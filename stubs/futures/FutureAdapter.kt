// Stand-in for a callback-to-future adapter (like CallbackToFutureAdapter.getFuture).
package futures

import concurrent.FutureCompleter
import concurrent.FutureResolver
import listenable.ListenableResult

object FutureAdapter {
    /** Makes a future and hands its completer to [resolver] before returning; a throw fails it. */
    @JvmStatic
    fun create(resolver: FutureResolver): ListenableResult {
        val completer = FutureCompleter()
        try {
            completer.label = resolver.attachCompleter(completer)
        } catch (e: Exception) {
            completer.setException(e)
        }
        return completer.future
    }
}
