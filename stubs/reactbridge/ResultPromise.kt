// Stand-in for a JS bridge's promise.
package reactbridge

interface ResultPromise {
    fun resolve(value: Any?)
}
