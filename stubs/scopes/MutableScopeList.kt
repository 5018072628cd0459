// Stand-in for Compose's MutableObjectList.
package scopes

class MutableScopeList(vararg items: Any?) : ScopeList(arrayOf(*items), items.size)
