/*
 * Lets callers read committed content and ask for its read permission through one interface,
 * whichever implementation holds the data.
 */
package app.camera.compat

import android.content.ClipDescription
import android.net.Uri

/**
 * The content an input method commits: its uri, description and optional link, and the platform
 * object (if any) that carries the read permission.
 */
interface ContentInfoImpl {
    fun getContentUri(): Uri

    fun getDescription(): ClipDescription

    fun getLinkUri(): Uri?

    fun getInputContentInfo(): Any?

    fun requestPermission()
}
