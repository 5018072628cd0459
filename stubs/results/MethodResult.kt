// Stand-in for Flutter's MethodChannel.Result: the pending answer to a platform-channel call; takes one answer.
package results

/**
 * Has only success(), unlike Flutter's Result, which also has error() and notImplemented().
 */
class MethodResult(private val pending: (Any?) -> Unit) {
    private var answered = false

    fun success(value: Any?) {
        check(!answered) { "Reply already submitted" }
        answered = true
        pending(value)
    }
}
