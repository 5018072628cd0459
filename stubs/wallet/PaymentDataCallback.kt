// Stand-in for Play services' wallet callback binder: the service reports a payment-data result here.
package wallet

import android.os.Binder
import android.os.Parcel
import apierrors.ApiExceptions
import com.google.android.gms.common.api.Status
import tasks.TaskSource

class PaymentDataCallback(val source: TaskSource, private val kind: Int) : Binder() {
    /** Kind 2: reads a status (code, message) and the payment data (a Bundle) and completes [source]. */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (kind != 2) return super.onTransact(code, data, reply, flags)
        val status = Status(data.readInt(), data.readString())
        val result = data.readBundle(javaClass.classLoader)
        if (status.a()) source.setResult(result) else source.setException(ApiExceptions.fromStatus(status))
        return true
    }
}
