// Stand-in for a component library's lazy provider: creates the value on first use, then keeps it.
package components

class LazyDependency(create: () -> Any?) : DependencySource {
    private val value by lazy(create)

    fun provide(): Any? = value
}
