/*
 * Keeps the messenger for calls to the Dart side; the companion's lazy codec is created on first
 * access and then shared by every instance.
 */
package app.pigeon

import channels.BinaryMessenger
import channels.MessageCodec
import channels.StandardCodec

/**
 * Callback API toward the Dart side of the billing plugin, sending over [binaryMessenger].
 */
class InAppPurchaseApi(val binaryMessenger: BinaryMessenger) {
    companion object {
        /** The standard codec; this API's message classes are serializable so it carries them too. */
        val codec: Lazy<MessageCodec> = lazy { StandardCodec.INSTANCE }
    }
}
