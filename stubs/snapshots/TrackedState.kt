// Stand-in for a snapshot state object that records which kinds of reader read it (4 = snapshot flow).
package snapshots

interface TrackedState {
    fun recordRead(readerKind: Int)
}
