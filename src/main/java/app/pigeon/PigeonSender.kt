package app.pigeon

import webview.FlutterWebView

/**
 * Delivers a converted billing response as the success value of the call pending on a view.
 */
object PigeonSender {
    fun send(message: Any?, view: FlutterWebView) {
        view.success(message)
    }
}
