// Stand-in for an image library's bitmap pool.
package bitmaps

import android.graphics.Bitmap

fun interface BitmapStore {
    /** Takes the bitmap back for reuse. */
    fun put(bitmap: Bitmap)
}
