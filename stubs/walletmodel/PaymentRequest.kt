// Stand-in for Play services' wallet payment request (its JSON).
package walletmodel

import android.os.Parcel
import android.os.Parcelable

class PaymentRequest(val json: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * With no CREATOR, this cannot be read back from a Parcel as the wallet's own request can.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)
}
