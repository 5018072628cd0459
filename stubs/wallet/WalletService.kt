// Stand-in for Play services' wallet service proxy.
package wallet

import android.os.IBinder
import shared.BinderProxy

class WalletService(remote: IBinder) : BinderProxy(remote, "wallet.WalletService")
