// Stand-in for a futures library's untyped future.
package async

import java.util.concurrent.Future

interface FutureResult : Future<Any?>
