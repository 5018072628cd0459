// Stand-in for a tagged job-completion handler; tag 11 finishes a recomposer's shutdown.
package callbacks

import java.util.concurrent.CancellationException
import runtime.RecomposeLoop
import runtime.RecomposeState

class TaggedCallback(private val tag: Int, private val closure: Any?, private val extra: Any?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        require(tag == 11) { "tag $tag" }
        val loop = closure as RecomposeLoop
        synchronized(loop.stateLock) {
            val th = extra as Throwable?
            if (cause != null && cause !is CancellationException) th?.addSuppressed(cause)
            loop.closeCause = th
            loop.stateFlow.update(RecomposeState.ShutDown)
        }
    }
}
