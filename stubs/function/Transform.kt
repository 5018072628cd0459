// Stand-in for a futures library's synchronous function.
package function

fun interface Transform {
    fun applyTo(input: Any?): Any?
}
