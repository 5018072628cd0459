// Stand-in for Play services' ConnectionResult: an outcome code, 0 meaning success.
package status

class ConnectionResult(val code: Int) {
    fun isSuccess(): Boolean = code == 0

    companion object {
        @JvmField
        val SUCCESS = ConnectionResult(0)
    }
}
