// Stand-in for Play services' "connecting" client state: connects every client, queues calls meanwhile.
package apiclient

import android.content.Context
import api.ApiDescriptor
import apicall.ApiCall
import connection.ConnectionOutcome
import java.util.concurrent.locks.Lock

class ConnectingState(
    private val client: ClientImpl,
    val settings: Any?,
    val apiFlags: Map<ApiDescriptor, Boolean>,
    val availability: Any?,
    val clientBuilder: Any?,
    val lock: Lock,
    val context: Context,
) : ClientState {
    val queued = ArrayList<ApiCall>()
    val failures = HashMap<ApiDescriptor, ConnectionOutcome>()

    override fun begin() = client.clients.values.forEach { it.connect() }

    override fun connect() {}

    override fun disconnect(): Boolean {
        queued.clear()
        client.clients.values.forEach { it.disconnect() }
        return true
    }

    override fun execute(call: ApiCall): ApiCall = call.also { queued.add(it) }

    override fun onConnectionFailed(result: ConnectionOutcome, api: ApiDescriptor, optional: Boolean) {
        if (!optional) failures[api] = result
    }
}
