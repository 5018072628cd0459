// Stand-in for a media library's CEA-608/708 caption helper.
package captions

import container.ParsableBytes
import extractor.SeiReader

object CaptionUtil {
    const val TIME_UNSET = Long.MIN_VALUE + 1

    /** Reads SEI messages and sends the cc_data of each ATSC (GA94) or DirecTV caption message. */
    @JvmStatic
    fun consume(timeUs: Long, sei: ParsableBytes, outputs: Array<out SeiReader.Output>) {
        while (sei.bytesLeft() > 1) {
            val type = readFfCoded(sei)
            val size = readFfCoded(sei)
            if (size < 0 || size > sei.bytesLeft()) {
                sei.position = sei.limit
                break
            }
            val next = sei.position + size
            if (type == 4 && size >= 8) {
                val country = sei.readUnsignedByte()
                val provider = sei.readUnsignedShort()
                val atsc = provider == 0x31
                val userOk = if (atsc) sei.readInt() == 0x47413934 else provider == 0x2F
                val code = sei.readUnsignedByte()
                if (provider == 0x2F) sei.skipBytes(1)
                if (country == 0xB5 && userOk && code == 3) consumeCcData(timeUs, sei, outputs)
            }
            sei.position = next
        }
    }

    /** Gives every output the same cc_count * 3 caption bytes as one sample at [timeUs]. */
    @JvmStatic
    fun consumeCcData(timeUs: Long, ccData: ParsableBytes, outputs: Array<out SeiReader.Output>) {
        val flags = ccData.readUnsignedByte()
        if (flags and 0x40 == 0) return
        ccData.skipBytes(1)
        val size = (flags and 0x1F) * 3
        val start = ccData.position
        for (output in outputs) {
            ccData.position = start
            output.sampleData(ccData, size)
            if (timeUs != TIME_UNSET) output.sampleMetadata(timeUs, size)
        }
    }

    /** A value written as 0xFF bytes (255 each) plus a final byte; -1 if the data ends first. */
    private fun readFfCoded(b: ParsableBytes): Int {
        var v = 0
        while (b.bytesLeft() > 0) {
            val x = b.readUnsignedByte()
            v += x
            if (x != 0xFF) return v
        }
        return -1
    }
}
