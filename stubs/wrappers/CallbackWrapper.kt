// Stand-in for an R8-merged callback adapter: hands an outcome on to the wrapped callback.
package wrappers

class CallbackWrapper(kind: Int, private val inner: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(outcome: Any?) = (inner as (Any?) -> Unit)(outcome)
}
