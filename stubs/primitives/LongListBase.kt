// Stand-in for a primitives library's long list: content array, first size slots in use.
package primitives

abstract class LongListBase(var content: LongArray) {
    var size = 0
}
