// Stand-in for a library callback that receives a result.
package results

fun interface ResultHandler {
    fun invoke(t: Any?)
}
