// Stand-in for the Stripe bridge's promise helpers.
package core

import callbacks.ResultCallback
import stripebridge.ErrorCode
import stripebridge.Errors

object Promises {
    fun rejectWith(code: ErrorCode, message: String, cb: ResultCallback) {
        cb.resolve(Errors.create(code.toString(), message))
    }
}
