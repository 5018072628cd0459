// Stand-in for a completable deferred value: completes once.
package flows

import java.util.concurrent.CompletableFuture

class CompletableSource {
    val future = CompletableFuture<Any?>()

    fun complete(value: Any?): Any? = future.complete(value)
}
