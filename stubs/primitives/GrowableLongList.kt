// Stand-in for a primitives library's growable long list.
package primitives

class GrowableLongList(initialCapacity: Int) : LongListBase(LongArray(initialCapacity))
