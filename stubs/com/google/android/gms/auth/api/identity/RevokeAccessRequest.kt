// Stand-in for Play services' revoke-access request.
package com.google.android.gms.auth.api.identity

import android.os.Parcel
import android.os.Parcelable

/**
 * This stub has no CREATOR, unlike the real class, so a Parcel cannot read it back.
 */
class RevokeAccessRequest(private val account: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(account)

    override fun describeContents() = 0
}
