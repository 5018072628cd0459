// Stand-in for a resolved font.
package fonts

class FontResult(private val typeface: Any) {
    fun getValue(): Any? = typeface
}
