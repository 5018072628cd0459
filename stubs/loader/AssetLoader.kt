// Stand-in for Glide's AssetUriLoader: fetchers for "file:///android_asset/<path>" models.
package loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher

class AssetLoader(val kind: Int, private val assets: AssetManager, private val factory: FetcherFactory) : Loader {
    override fun handles(model: Any?) = model.toString().startsWith(PREFIX)

    override fun fetcherFor(model: Any?): DataFetcher<*>? =
        if (handles(model)) factory.buildFetcher(assets, model.toString().substring(PREFIX.length)) else null

    private companion object {
        const val PREFIX = "file:///android_asset/"
    }
}
