// Stand-in for a component library's factory: builds an object on demand.
package components

interface ObjectFactory {
    fun createView(): Any
}
