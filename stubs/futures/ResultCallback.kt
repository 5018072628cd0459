// Stand-in for a futures library's callback: told once of a future's result or failure.
package futures

interface ResultCallback {
    fun onSuccess(result: Any?)

    // The future machinery calls onFailure; callbacks that take failures as onError get them there.
    fun onFailure(th: Throwable) = onError(th)

    fun onError(th: Throwable) {}
}
