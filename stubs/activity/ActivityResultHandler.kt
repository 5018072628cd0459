// Stand-in for a callback made in the Activity that receives a result.
package activity

fun interface ActivityResultHandler {
    fun invoke(t: Any?)
}
