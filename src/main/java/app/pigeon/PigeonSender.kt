/*
 * Passes the message unchanged to reply.success, without conversion or error handling.
 */
package app.pigeon

import results.MethodResult

/**
 * Delivers a converted billing response as the success value of the pending call.
 */
object PigeonSender {
    fun send(message: Any?, reply: MethodResult) {
        reply.success(message)
    }
}
