// Stand-in for a media library's input stream over a data source.
package stream

import java.io.InputStream

open class DataSourceStream(private val source: InputStream) : InputStream() {
    override fun read(): Int = source.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = source.read(b, off, len)

    override fun close() = source.close()
}
