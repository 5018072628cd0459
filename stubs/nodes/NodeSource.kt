// Stand-in for a UI library's node source.
package nodes

interface NodeSource
