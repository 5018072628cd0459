// Stand-in for a UI library callback that receives a result.
package ui

fun interface UiCallback {
    fun invoke(t: Any?)
}
