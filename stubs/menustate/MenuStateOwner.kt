// Stand-in for the holder of a menu's open/closed state.
package menustate

class MenuStateOwner {
    var isOpen = false
}
