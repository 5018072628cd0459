// Stand-in for a library's precondition helpers.
package shared

object Checks {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkInput(message: String, condition: Boolean) = checkArgument(message, condition)
}
