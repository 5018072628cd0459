// Stand-in for a media library's utilities.
package media

import android.os.Build

object MediaUtil {
    @JvmField
    val DEVICE_INFO = "${Build.DEVICE}, ${Build.MODEL}, ${Build.MANUFACTURER}, ${Build.VERSION.SDK_INT}"
}
