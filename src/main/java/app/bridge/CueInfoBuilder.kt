/*
 * Collects WebVTT cue settings in mutable fields, which CueParser.parseSettings fills token by
 * token, and turns them into a CueBuilder in toCueBuilder. Unset values keep the sentinels
 * DIMEN_UNSET and TYPE_UNSET. toCueBuilder replaces an unset position and position anchor with
 * values taken from the alignment, which also picks the text alignment.
 */
package app.bridge

import android.text.Layout
import cue.Cue
import cue.CueBuilder

/**
 * Collects the settings of one WebVTT cue and its text, then builds the cue with the WebVTT defaults
 * for any setting that is absent.
 */
class CueInfoBuilder {
    var text: CharSequence? = null
    var line = Cue.DIMEN_UNSET
    var lineType = Cue.TYPE_UNSET
    var lineAnchor = Cue.ANCHOR_START
    var position = Cue.DIMEN_UNSET
    var positionAnchor = Cue.TYPE_UNSET
    /**
     * A fraction of the box, since CueParser's percent divides by 100; 1.0 means full size when no
     * size setting is given.
     */
    var size = 1.0f
    var verticalType = Cue.TYPE_UNSET

    /** One of [ALIGN_START], [ALIGN_CENTER], [ALIGN_END], [ALIGN_LEFT], [ALIGN_RIGHT]. */
    var alignment = ALIGN_CENTER

    fun toCueBuilder(): CueBuilder {
        // Position and its anchor follow the alignment when not given: start 0, center 0.5, end 1.
        val start = alignment == ALIGN_START || alignment == ALIGN_LEFT
        val end = alignment == ALIGN_END || alignment == ALIGN_RIGHT
        val builder = CueBuilder()
        builder.text = text
        builder.line = line
        builder.lineType = lineType
        builder.lineAnchor = lineAnchor
        // Example: align:end with no position setting gives position 1 and ANCHOR_END;
        // align:middle gives 0.5 and ANCHOR_MIDDLE.
        builder.position = if (position != Cue.DIMEN_UNSET) position else if (start) 0f else if (end) 1f else 0.5f
        builder.positionAnchor = if (positionAnchor != Cue.TYPE_UNSET) positionAnchor
            else if (start) Cue.ANCHOR_START else if (end) Cue.ANCHOR_END else Cue.ANCHOR_MIDDLE
        builder.size = size
        builder.verticalType = verticalType
        builder.textAlignment = if (start) Layout.Alignment.ALIGN_NORMAL
            else if (end) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_CENTER
        return builder
    }

    companion object {
        const val ALIGN_START = 1
        const val ALIGN_CENTER = 2
        const val ALIGN_END = 3
        const val ALIGN_LEFT = 4
        const val ALIGN_RIGHT = 5
    }
}
