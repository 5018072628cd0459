// Stand-in for the consumer of a media library's SEI reordering queue.
package queue

import container.ParsableBytes

interface SeiConsumer {
    fun sendFrame(timeUs: Long, buffer: ParsableBytes)
}
