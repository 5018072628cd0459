// Stand-in for Play services' usage-log client.
package usagelog

import android.app.Activity
import android.content.Context
import api.ApiSettings
import clientoptions.LoggingOptions

/**
 * This stub ignores all its constructor arguments, unlike a Play services API client, which keeps
 * them for its calls.
 */
class UsageLogClient(context: Context, activity: Activity?, api: Any, options: LoggingOptions, settings: ApiSettings) {
    companion object {
        @JvmField
        val API = Any()
    }
}
