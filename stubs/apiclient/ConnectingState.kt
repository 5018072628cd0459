// Stand-in for Play services' "connecting" client state: begin() connects every client of its API client.
package apiclient

import android.content.Context
import api.ApiDescriptor
import apicall.ApiCall
import connection.ConnectionOutcome
import java.util.concurrent.locks.Lock

class ConnectingState(
    private val client: ClientImpl,
    settings: Any?,
    apiFlags: Map<ApiDescriptor, Boolean>,
    availability: Any?,
    clientBuilder: Any?,
    lock: Lock,
    context: Context,
) : ClientState {
    override fun begin() = client.clients.values.forEach { it.connect() }

    override fun connect() {}

    override fun disconnect(): Boolean {
        client.clients.values.forEach { it.disconnect() }
        return true
    }

    override fun execute(call: ApiCall): ApiCall = call

    override fun onConnectionFailed(result: ConnectionOutcome, api: ApiDescriptor, optional: Boolean) {}
}
