// Stand-in for CameraX's CameraCharacteristicsCompat: reads from the wrapped characteristics.
package core

import android.hardware.camera2.CameraCharacteristics

class CharacteristicsCompat(private val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
