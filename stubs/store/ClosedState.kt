// Stand-in for a data store's state after it was closed.
package store

class ClosedState(val cause: Throwable?) : StoreState(-1)
