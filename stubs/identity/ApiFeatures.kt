// Stand-in for Play services' feature list sent with a call.
package identity

import android.os.Parcel
import android.os.Parcelable

class ApiFeatures(private val names: List<String>) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringList(names)

    override fun describeContents() = 0

    companion object {
        fun current(): Parcelable? = ApiFeatures(listOf("revoke_access"))
    }
}
