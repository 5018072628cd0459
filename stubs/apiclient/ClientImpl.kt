// Stand-in for Play services' API client: its per-API clients, lock and current connection state.
package apiclient

import android.content.Context
import api.ApiClient
import api.ApiDescriptor
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ClientImpl(
    val context: Context,
    val clients: Map<ApiDescriptor, ApiClient>,
    val apiFlags: Map<ApiDescriptor, Boolean>,
    val settings: Any? = null,
    val availability: Any? = null,
    val clientBuilder: Any? = null,
) {
    val owner = Owner()
    val lock: Lock = ReentrantLock()
    val condition: Condition = lock.newCondition()
    lateinit var state: ClientState

    /** The client's owner; holds the scopes granted to it. */
    class Owner {
        var scopes: Set<*> = emptySet<Any>()
    }
}
