// Stand-in for Play services' ApiException factory.
package apierrors

import com.google.android.gms.common.api.Status

object ApiExceptions {
    /** An API call's failure, carrying its [status]. */
    class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage ?: ""}")

    fun fromStatus(status: Status): Exception = ApiException(status)
}
