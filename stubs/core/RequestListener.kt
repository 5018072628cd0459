// Stand-in for the camera library's capture-request callback: completes [completer] when its request completes.
package core

import concurrent.FutureCompleter

class RequestListener(private val name: String) {
    var completer: FutureCompleter? = null

    fun onCompleted(result: Any?) {
        completer?.set(result)
    }

    override fun toString() = name
}
