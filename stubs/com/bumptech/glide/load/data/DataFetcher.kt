// Stand-in for Glide's DataFetcher: loads one resource's data and releases it after use.
package com.bumptech.glide.load.data

interface DataFetcher<T> {
    /** Hands the data, or the failure, to [callback]. */
    fun loadData(callback: (T?, Exception?) -> Unit)

    fun cleanup()
}
