// Stand-in for a UI node that a traversal can find by its key.
package nodes

interface TraversalNode {
    val traverseKey: Any
}
