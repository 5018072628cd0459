/*
 * Passes an empty builder to its parent and overrides builder with a TaggedLambda bound to this
 * node and tag 0.
 */
package app.dispatch

import menu.MenuScope

/**
 * The node that builds the context menu: its builder hands [buildMenu] the menu scope and the
 * value of UiLocals.menuLocal at this node when the menu is built.
 */
class ContextMenuSourceNode(val buildMenu: (MenuScope, Any?) -> Any?) : TextContextMenuDataNode({}) {
    override val builder: (MenuScope) -> Any? = TaggedLambda(this, 0)
}
