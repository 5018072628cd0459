// Stand-in for Play services' composite client that joins a local and a remote connection and
// reports to [callbacks] once both have a result.
package connection

import android.os.Bundle
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import status.ConnectionResult

class CompositeConnection(val callbacks: ConnectionCallbacks) {
    val lock: Lock = ReentrantLock()
    var connectionHint: Bundle? = null
    var localResult: ConnectionResult? = null
    var remoteResult: ConnectionResult? = null
    var suspending = false

    companion object {
        /** Once both results are in: both succeeded → onConnected(hint), else the failing result. */
        @JvmStatic
        fun maybeFinish(c: CompositeConnection) {
            val local = c.localResult ?: return
            val remote = c.remoteResult ?: return
            when {
                !local.isSuccess() -> c.callbacks.onConnectionFailed(local)
                !remote.isSuccess() -> c.callbacks.onConnectionFailed(remote)
                else -> c.callbacks.onConnected(c.connectionHint)
            }
        }

        /** Forgets both results, since the connections must connect again, and reports [cause]. */
        @JvmStatic
        fun handleSuspension(c: CompositeConnection, cause: Int) {
            c.localResult = null
            c.remoteResult = null
            c.callbacks.onConnectionSuspended(cause)
        }
    }
}
