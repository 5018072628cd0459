// Stand-in for a media library's cues with their start and duration (-9223372036854775807 = unset).
package subtitle

import cue.Cue

class TimedCues(val startTimeUs: Long, val durationUs: Long, val cues: List<Cue>)
