// Stand-in for the restore-credential callback binder: the service sends a status code and a
// response bundle; status 0 completes the task source with the bundle, others fail it.
package restoreclient

import android.os.Binder
import android.os.Parcel
import tasks.TaskSource

class RestoreCallback(private val source: TaskSource) : Binder() {
    /**
     * Ignores the code and checks no interface token, unlike generated binder stubs.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val status = data.readInt()
        val response = data.readBundle(javaClass.classLoader)
        if (status == 0) source.setResult(response) else source.setException(IllegalStateException("Restore failed: status $status"))
        return true
    }
}
