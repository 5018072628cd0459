// Stand-in for Play services' parcel helpers.
package identity

import android.os.Parcel
import android.os.Parcelable

object ParcelWriter {
    /** 0 for null, else 1 and the value. */
    fun writeTyped(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
