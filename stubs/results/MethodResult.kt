// Stand-in for the plugin object holding a billing call's pending result: delivers one answer to it.
package webview

class FlutterWebView(private val pending: (Any?) -> Unit) {
    private var answered = false

    fun success(value: Any?) {
        check(!answered) { "Reply already submitted" }
        answered = true
        pending(value)
    }
}
