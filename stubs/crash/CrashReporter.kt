// Stand-in for an image library's decode callback: told when a decoded bitmap is ready.
package crash

import android.graphics.Bitmap
import bitmaps.BitmapStore

interface CrashReporter {
    fun onBitmapReady(store: BitmapStore, bitmap: Bitmap?)
}
