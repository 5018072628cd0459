// Stand-in for Flutter's settings channel queue.
package configqueue

import java.util.concurrent.ConcurrentLinkedQueue
import settings.SentConfiguration

class ConfigurationQueue {
    /** Sent but not yet acknowledged. */
    val pending = ConcurrentLinkedQueue<SentConfiguration>()
}
