// Stand-in for an Activity result callback.
package activity

fun interface ActivityResultCallback {
    fun invoke(t: Any?)
}
