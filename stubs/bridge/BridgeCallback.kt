// Stand-in for a plugin-bridge callback that receives a result.
package bridge

fun interface BridgeCallback {
    fun invoke(t: Any?)
}
