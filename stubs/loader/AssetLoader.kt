// Stand-in for Glide's AssetUriLoader: fetchers for "file:///android_asset/<path>" models.
package loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher

class AssetLoader(kind: Int, private val assets: AssetManager, private val factory: FetcherFactory) : Loader {
    override fun fetcherFor(model: Any?): DataFetcher<*>? {
        // Matches any model's text; Glide's loader accepts only Uris.
        val s = model.toString()
        return if (s.startsWith(PREFIX)) factory.buildFetcher(assets, s.substring(PREFIX.length)) else null
    }

    private companion object {
        const val PREFIX = "file:///android_asset/"
    }
}
