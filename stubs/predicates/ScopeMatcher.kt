// Stand-in for a Compose lambda; kind 10 tests whether an element is the given scope.
package predicates

import composition.CompositionScope

class ScopeMatcher(private val scope: CompositionScope, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(element: Any?): Any? = kind == 10 && element === scope
}
