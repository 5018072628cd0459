// Stand-in for Play services' usage-log client.
package usagelog

import android.app.Activity
import android.content.Context
import api.ApiSettings
import clientoptions.LoggingOptions

class UsageLogClient(val context: Context, activity: Activity?, api: Any, val options: LoggingOptions, settings: ApiSettings) {
    companion object {
        @JvmField
        val API = Any()
    }
}
