// Stand-in for a futures library's asynchronous function: turns an input into a future.
package futures

import async.FutureResult

interface AsyncTransform {
    fun apply(input: Any?): FutureResult
}
