// Stand-in for Stripe's result callback of an API request.
package com.stripe.android

import android.os.Parcelable

interface ApiResultCallback<in T : Parcelable> {
    fun onSuccess(result: T)

    fun onError(e: Exception)
}
