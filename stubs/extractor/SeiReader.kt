// Stand-in for a media library's caption SEI reader: one track output per caption format.
package extractor

import container.ParsableBytes
import java.io.ByteArrayOutputStream

class SeiReader(formatCount: Int) {
    val outputs: Array<Output> = Array(formatCount) { Output() }

    /** A caption track: data is queued, then the metadata makes the last [size] bytes one sample. */
    class Output {
        private val queued = ByteArrayOutputStream()
        val samples = ArrayList<Pair<Long, ByteArray>>()

        fun sampleData(data: ParsableBytes, length: Int) {
            queued.write(data.data, data.position, length)
            data.skipBytes(length)
        }

        fun sampleMetadata(timeUs: Long, size: Int) {
            val all = queued.toByteArray()
            samples.add(timeUs to all.copyOfRange(all.size - size, all.size))
            queued.reset()
            queued.write(all, 0, all.size - size)
        }
    }
}
