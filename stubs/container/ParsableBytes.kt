// Stand-in for a media library's parsable byte array: a read position over data[0, limit).
package container

class ParsableBytes(val data: ByteArray, val limit: Int = data.size) {
    var position = 0

    fun bytesLeft() = limit - position

    fun skipBytes(n: Int) {
        // Unchecked here; the library requires the position within limit.
        position += n
    }

    fun readUnsignedByte() = data[position++].toInt() and 0xFF

    fun readUnsignedShort() = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readInt() = (readUnsignedShort() shl 16) or readUnsignedShort()
}
