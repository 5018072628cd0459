// Stand-in for Play services' Status: a result code (<= 0 is success) and message.
package com.google.android.gms.common.api

class Status(val statusCode: Int, val statusMessage: String? = null) {
    /** isSuccess */
    fun a(): Boolean = statusCode <= 0

    companion object {
        /** The internal-error status. */
        @JvmField
        val X = Status(8, "Internal error")
    }
}
