// Stand-in for the holder of a saved-state registry, if there is one.
package saveable

class RegistryHolder(val registry: SaveableRegistry?)
