// Stand-in for the support library's ContentInfoCompat.Builder and its built payload.
package view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

interface ContentBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Payload

    /** Content for a view; [platform] is the ContentInfo it came from on API 31+. */
    class Payload(
        val clip: ClipData,
        val source: Int,
        val linkUri: Uri?,
        val extras: Bundle?,
        val platform: ContentInfo? = null,
    ) {
        companion object {
            fun of(info: ContentInfo) = Payload(info.clip, info.source, info.linkUri, info.extras, info)
        }
    }
}
