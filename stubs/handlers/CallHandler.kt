// Stand-in for Flutter's framework-side handlers of engine channels; kind 17 is "flutter/backgesture".
package handlers

import channels.PlatformChannel

class CallHandler(val kind: Int) : PlatformChannel.Handler {
    /** The framework sends no calls on the back-gesture channel, so any call is just acknowledged. */
    override fun onMethodCall(method: String, arguments: Any?, result: PlatformChannel.Result) {
        result.success(null)
    }
}
