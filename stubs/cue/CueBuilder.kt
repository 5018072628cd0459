// Stand-in for a media library's cue builder.
package cue

import android.graphics.Bitmap
import android.text.Layout

class CueBuilder {
    var text: CharSequence? = null
    var image: Bitmap? = null
    var textAlignment: Layout.Alignment? = null
    var line = Cue.DIMEN_UNSET
    var lineType = Cue.TYPE_UNSET
    var lineAnchor = Cue.TYPE_UNSET
    var position = Cue.DIMEN_UNSET
    var positionAnchor = Cue.TYPE_UNSET
    var size = Cue.DIMEN_UNSET
    var verticalType = Cue.TYPE_UNSET

    /**
     * Skips the media library's check that exactly one of text and image is set.
     */
    fun build() = Cue(this)
}
