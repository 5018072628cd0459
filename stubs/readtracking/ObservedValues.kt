// Stand-in for an identity set of the objects read.
package readtracking

import java.util.Collections
import java.util.IdentityHashMap

class ObservedValues {
    private val set = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())

    fun add(v: Any?): Any? = set.add(v)

    operator fun contains(v: Any?) = v in set
}
