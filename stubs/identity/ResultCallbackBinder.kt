// Stand-in for Play services' status callback binder: the remote status completes the source.
package identity

import android.os.Binder
import android.os.Parcel
import tasks.TaskResultSource

class ResultCallbackBinder(private val api: IdentityApi, private val source: TaskResultSource, private val kind: Int) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        if (status == 0) source.setResult(null) else source.setException(Exception("Status $status (call $kind)"))
        return true
    }
}
