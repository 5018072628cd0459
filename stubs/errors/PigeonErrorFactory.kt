// Stand-in for Pigeon's createConnectionError: the failed outcome for an unreachable channel.
package errors

import webkit.PigeonException

object PigeonErrorFactory {
    /** A boxed `Result.failure` holding PigeonException(code, message, details); [paramName] names [channelName] for its check. */
    fun pigeonError(channelName: String, paramName: String, code: String, message: String, details: String): Any? {
        require(channelName.isNotEmpty()) { "$paramName must not be empty" }
        return Result.failure<Unit>(PigeonException(code, message, details))
    }
}
