// Stand-in for a primitives library's list error helpers.
package listutil

object ListErrors {
    fun throwIndexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
