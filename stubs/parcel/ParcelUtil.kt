// Stand-in for Play services' safe-parcel helper.
package parcel

object ParcelUtil {
    /** Flags for writing nested parcelables (none). */
    const val flag = 0
}
