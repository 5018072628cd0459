// Stand-in for a component library's context holder.
package appcontext

import android.content.Context

class ContextHolder(val context: Context)
