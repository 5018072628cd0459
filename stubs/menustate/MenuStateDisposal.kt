// Stand-in for a disposable-effect result; kind 0 closes the owner's menu when disposed.
package menustate

class MenuStateDisposal(private val owner: MenuStateOwner, private val kind: Int) {
    init {
        require(kind == 0) { "kind $kind" }
    }

    fun dispose() {
        owner.isOpen = false
    }
}
