// Stand-in for a media library's big-endian byte reader over data[0, limit).
package media

class ByteReader {
    var data = ByteArray(0)
        private set
    var position = 0
        private set
    private var limit = 0

    fun reset(limit: Int, data: ByteArray) {
        this.data = data
        this.limit = limit
        position = 0
    }

    fun setPosition(position: Int) {
        require(position in 0..limit) { "position $position outside [0, $limit]" }
        this.position = position
    }

    fun bytesLeft() = limit - position

    fun skipBytes(n: Int) = setPosition(position + n)

    fun readInt(): Int {
        var v = 0
        repeat(4) { v = v shl 8 or (data[position++].toInt() and 0xFF) }
        return v
    }
}
