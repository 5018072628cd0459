// Stand-in for CameraX's dynamic-range profiles: from the platform object on API 33+, else SDR only.
package ranges

import android.hardware.camera2.params.DynamicRangeProfiles

class ProfilesWrapper(private val profiles: DynamicRangeProfiles?) {
    val supportedProfiles: Set<Long>
        get() = profiles?.supportedProfiles ?: setOf(DynamicRangeProfiles.STANDARD)
}
