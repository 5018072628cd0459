// Stand-in for reading composition locals at a UI node: the value provided at the node, else the default.
package nodes

import java.util.WeakHashMap
import locals.LocalKey

object NodeLocals {
    private val provided = WeakHashMap<Any, MutableMap<LocalKey<*>, Any?>>()

    fun <T> provide(node: Any, local: LocalKey<T>, value: T) {
        provided.getOrPut(node) { HashMap() }[local] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> readLocal(node: Any, local: LocalKey<T>): T {
        val values = provided[node]
        return if (values != null && local in values) values[local] as T else local.defaultValue
    }
}
