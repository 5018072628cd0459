// Stand-in for CameraX's fallback dynamic ranges: standard dynamic range only.
package ranges

import app.camera.compat.CompatAdapter

object DynamicRangeDefaults {
    @JvmField
    val DEFAULT = CompatAdapter(ProfilesWrapper(null), 3)
}
