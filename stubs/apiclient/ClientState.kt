// Stand-in for Play services' client connection state: the API client hands each call to its state.
package apiclient

import api.ApiDescriptor
import apicall.ApiCall
import connection.ConnectionOutcome

interface ClientState {
    fun begin()

    fun connect()

    fun disconnect(): Boolean

    fun execute(call: ApiCall): ApiCall

    fun onConnectionFailed(result: ConnectionOutcome, api: ApiDescriptor, optional: Boolean)
}
