/*
 * Every instance, including subclasses, reports the same TraverseKey object, so one traversal by
 * that key reaches all of them; builder is open so subclasses can replace it.
 */
package app.dispatch

import menu.MenuScope
import nodes.TraversalNode

/**
 * A node that adds context-menu items: [builder] adds them to the scope it is given. A traversal
 * under [TraverseKey] finds these nodes.
 */
open class TextContextMenuDataNode(open val builder: (MenuScope) -> Any?) : TraversalNode {
    override val traverseKey: Any
        get() = TraverseKey

    /** The traverse key of every TextContextMenuDataNode. */
    object TraverseKey
}
