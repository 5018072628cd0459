// Stand-in for a snapshot state observer: the scope map of the callback being observed.
package snapshots

class SnapshotObserver {
    val lock = Any()
    var currentMap: ScopeMap? = null
}
