// Stand-in for an accessibility action: a command run on the view it is attached to.
package accessibility

import android.view.View

interface ViewCommand {
    fun perform(view: View): Boolean
}
