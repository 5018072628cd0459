// Stand-in for Play services' identity service and the process behind it: the remote side reads each
// call, records it and answers the callback binder with `status` (0 = success).
package identity

import android.os.Binder
import android.os.IBinder
import android.os.Parcel

class IdentityService(private val status: Int) {
    /** Per call: code, request account, feature names. */
    val calls = ArrayList<List<Any?>>()
    private val remote: IBinder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface(TOKEN)
            val callback = data.readStrongBinder()
            val account = if (data.readInt() == 1) data.readString() else null
            val features = if (data.readInt() == 1) data.createStringArrayList() else null
            calls += listOf(code, account, features)
            val answer = Parcel.obtain()
            answer.writeInt(status)
            answer.setDataPosition(0)
            callback.transact(1, answer, null, IBinder.FLAG_ONEWAY)
            answer.recycle()
            return true
        }
    }

    fun obtainParcel(): Parcel = Parcel.obtain().apply { writeInterfaceToken(TOKEN) }

    fun transact(parcel: Parcel, code: Int) {
        try {
            remote.transact(code, parcel, null, 0)
        } finally {
            parcel.recycle()
        }
    }

    private companion object {
        const val TOKEN = "com.google.android.gms.auth.api.identity.internal.ISignInService"
    }
}
