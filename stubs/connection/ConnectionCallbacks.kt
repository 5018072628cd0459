// Stand-in for Play services' client connection callbacks (connected, suspended, failed).
package connection

import android.os.Bundle
import status.ConnectionResult

interface ConnectionCallbacks {
    fun onConnected(bundle: Bundle?)
    fun onConnectionSuspended(cause: Int)
    fun onConnectionFailed(result: ConnectionResult)
}
