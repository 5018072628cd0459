// Stand-in for an R8-merged lambda class; its tag picks the body. Here: log a failed outcome.
package kotlin.time

import java.util.logging.Level
import java.util.logging.Logger

// java.util.logging, not android.util.Log: Robolectric loads kotlin.* classes outside its sandbox.
class a_2(private val tag: Int) : (Any?) -> Unit {
    override fun invoke(outcome: Any?) {
        val error = (outcome as? Result<*>)?.exceptionOrNull() ?: return
        Logger.getLogger("kotlin.time.a_2").log(Level.WARNING, "callback $tag failed", error)
    }
}
