// Stand-in for a data store's state holding read data.
package store

class DataState(val value: Any?, version: Int) : StoreState(version)
