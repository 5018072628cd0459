// Stand-in for Glide's asset fetcher: opens an asset as a stream (kind 0) or file descriptor.
package com.bumptech.glide.load.data

import android.content.res.AssetManager
import java.io.Closeable
import java.io.IOException

class j_2(private val assets: AssetManager, val path: String, private val kind: Int) : DataFetcher<Closeable> {
    private var data: Closeable? = null

    override fun loadData(callback: (Closeable?, Exception?) -> Unit) {
        try {
            data = if (kind == 0) assets.open(path) else assets.openFd(path)
        } catch (e: IOException) {
            return callback(null, e)
        }
        callback(data, null)
    }

    override fun cleanup() {
        // A failing close throws here; Glide's fetcher ignores it.
        data?.close()
    }
}
