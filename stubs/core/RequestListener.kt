// Stand-in for the camera library's capture-request callback: completes [completer] with the outcome.
package core

import concurrent.FutureCompleter

class RequestListener(private val name: String) {
    var completer: FutureCompleter? = null

    fun onCompleted(result: Any?) {
        completer?.set(result)
    }

    fun onFailed(reason: Throwable) {
        completer?.setException(reason)
    }

    override fun toString() = name
}
