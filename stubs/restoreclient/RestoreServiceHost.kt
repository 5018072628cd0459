// Stand-in for the Play-services restore-credential service (transaction 4): records each request and
// answers its callback with status 0 and [response], or writes [failure] back as the remote exception.
package restoreclient

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel

class RestoreServiceHost : Binder() {
    val requests = ArrayList<Bundle?>()
    var response = Bundle()
    var failure: Exception? = null

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 4) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        requests.add(if (data.readInt() != 0) data.readBundle(javaClass.classLoader) else null)
        val callback: IBinder = data.readStrongBinder()
        failure?.let { reply?.writeException(it); return true }
        val out = Parcel.obtain()
        try {
            out.writeInt(0)
            out.writeBundle(response)
            callback.transact(1, out, null, 0)
        } finally {
            out.recycle()
        }
        reply?.writeNoException()
        return true
    }

    companion object {
        const val DESCRIPTOR = "com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService"
    }
}
