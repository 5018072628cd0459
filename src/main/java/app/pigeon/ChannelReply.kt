/*
 * Converts a channel reply into a Result for the callback. A list of two or more elements becomes
 * a PigeonException failure built from its first three elements as code, message and details, and
 * a shorter list becomes success. Any other reply, including null, becomes the channel error from
 * PigeonErrorFactory, whose message names channelName.
 */
package app.pigeon

import errors.PigeonErrorFactory
import results.PigeonResultHandler
import webkit.PigeonException
import wrappers.CallbackWrapper

/**
 * Reads the reply to a message sent on [channelName] and hands the outcome to [callback]. [kind] 2,
 * the only role so far, follows PigeonHandler.onResult's protocol: a list of more than one element
 * is [code, message, details], any other list is success, and anything else means the channel could
 * not be reached.
 */
class ChannelReply(
    private val callback: CallbackWrapper,
    private val channelName: String,
    kind: Int
) : PigeonResultHandler {
    override fun onResult(result: Any?) {
        if (result is List<*>) {
            if (result.size > 1) {
                callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
            } else {
                callback(Result.success(Unit))
            }
        } else {
            callback(PigeonErrorFactory.pigeonError(channelName, "channelName", "channel-error",
                "Unable to establish connection on channel: '$channelName'.", ""))
        }
    }
}
