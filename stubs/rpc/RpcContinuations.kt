// Stand-in for a Play-services RPC continuation.
package rpc

import com.google.android.gms.tasks.Task

object RpcContinuations {
    /** Turns a reply into the finished task of that reply. */
    @JvmField
    val RESULT: (Any?) -> Task<*> = { reply -> Task<Any?>().also { it.finish(reply, null) } }
}
