// Stand-in for Play services' binder proxy base: sends calls to a remote IBinder.
package shared

import android.os.IBinder
import android.os.Parcel

abstract class BinderProxy(private val remote: IBinder, val descriptor: String) {
    /** Sends [code] with [data] one-way, then recycles [data]. */
    fun transact(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
