// Stand-in for Glide's ModelLoader: gives a fetcher for the models it handles.
package loader

import com.bumptech.glide.load.data.DataFetcher

interface Loader {
    /** The fetcher for [model]; null if this loader does not handle it. */
    fun fetcherFor(model: Any?): DataFetcher<*>?
}
