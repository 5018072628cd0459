// Stand-in for a library callback that receives a success result.
package callbacks

fun interface SuccessCallback {
    fun invoke(t: Any?)
}
