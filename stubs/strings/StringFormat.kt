// Stand-in for compiler-made string concatenation helpers.
package strings

object StringFormat {
    /** a + d + b + c, e.g. "Cause: <cause>, Stacktrace: <trace>". */
    fun format(a: String, b: String, c: String, d: Any?): String = a + d + b + c

    fun concat(a: String, b: String): String = a + b
}
