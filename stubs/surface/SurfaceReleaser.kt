// Stand-in for the camera plugin's surface-result listener (kind 1: releases the surface).
package surface

import android.view.Surface
import camera.CameraSurfaceRequest

class SurfaceReleaser(private val surface: Surface, private val kind: Int) : CameraSurfaceRequest.ResultListener {
    override fun onResult(code: Int) {
        if (kind == 1) surface.release()
    }
}
