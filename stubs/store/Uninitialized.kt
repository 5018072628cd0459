// Stand-in for a data store's state before its first read.
package store

class Uninitialized private constructor() : StoreState(-1) {
    companion object {
        @JvmField
        val INSTANCE = Uninitialized()
    }
}
