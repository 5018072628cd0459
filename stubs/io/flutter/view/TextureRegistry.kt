// Stand-in for Flutter's texture registry: surface producers and their lifecycle callbacks.
package io.flutter.view

import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        fun setCallback(callback: Callback?)
        fun setSize(width: Int, height: Int)
        fun getSurface(): Surface

        interface Callback {
            fun onSurfaceAvailable()
            fun onSurfaceCleanup()
        }
    }
}
