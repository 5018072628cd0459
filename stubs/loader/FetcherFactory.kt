// Stand-in for Glide's asset fetcher factory.
package loader

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher

interface FetcherFactory {
    fun buildFetcher(manager: AssetManager, path: String): DataFetcher<*>
}
