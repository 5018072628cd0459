// Stand-in for the restore-credential service's client proxy over its binder.
package restoreclient

import android.os.IBinder

class RestoreServiceProxy(val remote: IBinder) : RestoreService {
    override fun asBinder() = remote
}
