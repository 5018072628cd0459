// Stand-in for Play services' restore-credential request: a parcelable request bundle.
package restore

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class RestoreRequest(val requestBundle: Bundle) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(requestBundle)
    }

    override fun describeContents() = 0
}
