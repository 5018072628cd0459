// Stand-in for Compose's ObjectList: a packed array and its size.
package scopes

open class ScopeList(val content: Array<Any?>, var size: Int) {
    fun isEmpty() = size == 0

    /** The map value: the only element, or the list itself. */
    fun asValue(): Any? = if (size == 1) content[0] else this
}
