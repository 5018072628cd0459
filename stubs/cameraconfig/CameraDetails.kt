// Stand-in for CameraX's camera info: id, sensor area and output sizes per format.
package cameraconfig

import android.graphics.Rect
import android.util.Size

class CameraDetails(private val id: String, private val sensorRect: Rect?, val sizes: Map<Int, List<Size>>) {
    fun getCameraId() = id

    /** Throws NullPointerException when the camera reports no sensor area. */
    fun getSensorRect(): Rect = sensorRect!!
}
