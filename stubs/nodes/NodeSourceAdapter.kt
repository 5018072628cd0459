// Stand-in for a UI library's adapter over a node source.
package nodes

class NodeSourceAdapter(val source: NodeSource)
