// Stand-in for Play services' wallet client: its bound wallet service and request options.
package wallet

import android.os.Bundle
import client.BaseClient

class WalletClient(service: WalletService?) : BaseClient(service) {
    private val options = Bundle()

    fun getOptionsBundle(): Bundle = options
}
