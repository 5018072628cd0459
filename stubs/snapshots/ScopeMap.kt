// Stand-in for a snapshot observer's per-callback map of scopes and the values they read.
package snapshots

import java.util.IdentityHashMap
import readtracking.IdentityCounter

class ScopeMap {
    var currentScope: Any? = null
    var currentToken = 0
    var currentScopeReads: IdentityCounter? = null
    val scopeReads = IdentityHashMap<Any, IdentityCounter>()

    /** The scopes that read each value; a change to the value invalidates them. */
    val valueScopes = IdentityHashMap<Any?, MutableSet<Any>>()

    fun recordInScope(value: Any?, token: Int, scope: Any, reads: IdentityCounter) {
        if (reads.put(value, token) == null) valueScopes.getOrPut(value) { mutableSetOf() }.add(scope)
    }
}
