// Stand-in for a data store's cached state; [version] orders data states.
package store

abstract class StoreState(val version: Int)
