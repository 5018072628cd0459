// Stand-in for Stripe's Radar (fraud-detection) session.
package com.stripe.android.model

import android.os.Parcel
import android.os.Parcelable

class RadarSession(val id: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)
}
