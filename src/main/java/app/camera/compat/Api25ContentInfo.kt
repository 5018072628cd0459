/*
 * Wraps a platform InputContentInfo and forwards every ContentInfoImpl call to it, returning that
 * object itself from getInputContentInfo; the !! operators make a null uri or description throw
 * NullPointerException when the wrapper is built.
 */
package app.camera.compat

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/**
 * API 25+: the content is held by the platform's InputContentInfo, which also grants the permission.
 */
class Api25ContentInfo(uri: Uri?, description: ClipDescription?, linkUri: Uri?) : ContentInfoImpl {
    private val info = InputContentInfo(uri!!, description!!, linkUri)

    override fun getContentUri(): Uri = info.contentUri

    override fun getDescription(): ClipDescription = info.description

    override fun getLinkUri(): Uri? = info.linkUri

    override fun getInputContentInfo(): Any? = info

    override fun requestPermission() {
        info.requestPermission()
    }
}
