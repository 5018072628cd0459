// Stand-in for Play services' connection callbacks of an API client; its remote call runs once connected.
package apiclient

import android.os.Bundle
import remote.RemoteInvocation

interface ConnectionListener : RemoteInvocation {
    fun onConnected(bundle: Bundle?)

    fun onConnectionSuspended(cause: Int)
}
