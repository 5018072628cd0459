// Stand-in for a platform-call result callback (a promise): resolve completes the pending call.
package callbacks

fun interface ResultCallback {
    fun resolve(value: Any?)
}
