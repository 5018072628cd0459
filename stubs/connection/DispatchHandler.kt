// Stand-in for Flutter's mouse-cursor channel handler (kind 6): forwards the cursor kind to the
// CursorTarget held in its adapter's value.
package connection

import app.camera.compat.CompatAdapter
import channels.PlatformChannel

class DispatchHandler(private val target: Any?, val kind: Int) : PlatformChannel.Handler {
    fun interface CursorTarget {
        fun activateSystemCursor(kind: String)
    }

    override fun onMethodCall(method: String, arguments: Any?, result: PlatformChannel.Result) {
        if (method != "activateSystemCursor") return result.notImplemented()
        val cursorKind = (arguments as Map<*, *>)["kind"] as String
        ((target as CompatAdapter).value as CursorTarget?)?.activateSystemCursor(cursorKind)
        result.success(true)
    }
}
