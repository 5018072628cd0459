// Stand-in for compiler-made string concatenation helpers.
package strings

object StringFormat {
    /** prefix + value + middle + suffix, e.g. "Cause: <cause>, Stacktrace: <trace>". */
    fun format(prefix: String, middle: String, suffix: String, value: Any?): String = prefix + value + middle + suffix

    fun concat(first: String, second: String): String = first + second
}
