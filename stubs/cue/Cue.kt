// Stand-in for a media library's subtitle cue: its text and layout, as its builder held them.
package cue

class Cue(b: CueBuilder) {
    val text = b.text
    val image = b.image
    val textAlignment = b.textAlignment
    val line = b.line
    val lineType = b.lineType
    val lineAnchor = b.lineAnchor
    val position = b.position
    val positionAnchor = b.positionAnchor
    val size = b.size
    val verticalType = b.verticalType

    companion object {
        const val DIMEN_UNSET = -Float.MAX_VALUE
        const val TYPE_UNSET = Int.MIN_VALUE
        const val ANCHOR_START = 0
        const val ANCHOR_MIDDLE = 1
        const val ANCHOR_END = 2
        const val LINE_FRACTION = 0
        const val LINE_NUMBER = 1
        const val VERTICAL_RL = 1
        const val VERTICAL_LR = 2
    }
}
