// Stand-in for an SDK's internal logger: writes to android.util.Log unless overridden.
package crash

import android.util.Log

interface SdkLogger {
    fun info(msg: String) {
        Log.i("SdkLogger", msg)
    }

    fun debug(msg: String) {
        Log.d("SdkLogger", msg)
    }

    fun error(msg: String) {
        Log.e("SdkLogger", msg)
    }
}
