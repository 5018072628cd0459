// Stand-in for an observable's observer: new data and failures.
package registry

interface DataObserver {
    fun forwardAccept(t: Any?)
    fun onError(error: Throwable?)
}
