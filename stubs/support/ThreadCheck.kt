// Stand-in for the camera library's thread checks.
package support

import android.os.Looper

object ThreadCheck {
    @JvmStatic
    fun ensureMainThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}
