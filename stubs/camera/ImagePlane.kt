// Stand-in for a camera library's image-plane view: one plane's pixels and layout.
package camera

import java.nio.ByteBuffer

interface ImagePlane {
    fun getBuffer(): ByteBuffer

    fun getRowStride(): Int

    fun getPixelStride(): Int
}
