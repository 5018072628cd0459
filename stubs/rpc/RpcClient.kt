// Stand-in for a Play-services RPC client: each request goes to the given transport, whose answer
// (or exception) completes the request's task.
package rpc

import android.os.Bundle
import com.google.android.gms.tasks.Task

class RpcClient(private val transport: (Bundle) -> Bundle) {
    /**
     * Completes the task before returning, while the real client answers asynchronously.
     */
    fun sendRequest(extras: Bundle): Task<Bundle> {
        val task = Task<Bundle>()
        try {
            task.finish(transport(extras), null)
        } catch (e: Exception) {
            task.finish(null, e)
        }
        return task
    }
}
