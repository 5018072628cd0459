// Stand-in for reading composition locals at a UI node: values provided at the node or its ancestors.
package nodes

import java.util.WeakHashMap
import locals.LocalKey

object NodeLocals {
    private val provided = WeakHashMap<Any, MutableMap<LocalKey<*>, Any?>>()
    private val parents = WeakHashMap<Any, Any>()

    fun attach(child: Any, parent: Any) {
        parents[child] = parent
    }

    fun <T> provide(node: Any, local: LocalKey<T>, value: T) {
        provided.getOrPut(node) { HashMap() }[local] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> readLocal(node: Any, local: LocalKey<T>): T {
        var n: Any? = node
        while (n != null) {
            val values = provided[n]
            if (values != null && local in values) return values[local] as T
            n = parents[n]
        }
        return local.defaultValue
    }
}
