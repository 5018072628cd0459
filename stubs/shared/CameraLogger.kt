// Stand-in for CameraX's Logger: writes to android.util.Log.
package shared

import android.util.Log

object CameraLogger {
    fun debug(tag: String, msg: String) = Log.d(tag, msg)

    fun warn(tag: String, msg: String, t: Throwable) = Log.w(tag, msg, t)

    fun error(tag: String, msg: String, t: Throwable) = Log.e(tag, msg, t)
}
