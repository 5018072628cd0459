// Stand-in for a support library's content info below API 25: holds the three values and has no
// platform object or permission to request.
package legacy

import android.content.ClipDescription
import android.net.Uri
import app.camera.compat.ContentInfoImpl

class BaseContentInfo(
    private val uri: Uri?,
    private val description: ClipDescription?,
    private val linkUri: Uri?
) : ContentInfoImpl {
    override fun getContentUri(): Uri = uri!!

    override fun getDescription(): ClipDescription = description!!

    override fun getLinkUri(): Uri? = linkUri

    override fun getInputContentInfo(): Any? = null

    override fun requestPermission() {}
}
