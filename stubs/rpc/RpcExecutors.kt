// Stand-in for Play-services executors.
package rpc

import java.util.concurrent.Executor

object RpcExecutors {
    /** Runs each command on the calling thread. */
    @JvmField
    val DIRECT = Executor { it.run() }
}
