// Stand-in for the support library's content builder below API 31.
package view

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

class LegacyContentBuilder : ContentBuilder {
    var clip: ClipData? = null
    var source = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) {
        linkUri = uri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    /**
     * Source and flags are not range-checked here, unlike the support library's compat build,
     * which checks them.
     */
    override fun build() = ContentBuilder.Payload(clip!!, source, linkUri, extras)
}
