// Stand-in for CameraX's target names.
package shared

object TargetDescriptions {
    /** e.g. 3 -> "PREVIEW|VIDEO_CAPTURE". */
    fun describe(targets: Int) = listOf(1 to "PREVIEW", 2 to "VIDEO_CAPTURE", 4 to "IMAGE_CAPTURE")
        .filter { targets and it.first != 0 }.joinToString("|") { it.second }
}
