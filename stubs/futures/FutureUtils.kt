// Stand-in for a futures library's helpers.
package futures

import async.FutureResult
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

object FutureUtils {
    /** A future that is already done with [value]. */
    fun completed(value: Any?): FutureResult =
        object : FutureResult, Future<Any?> by CompletableFuture.completedFuture(value) {}
}
