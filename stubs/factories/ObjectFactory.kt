// Stand-in for a dependency library's factory of new objects.
package factories

interface ObjectFactory {
    fun create(): Any?
}
