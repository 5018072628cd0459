// Stand-in for an SDK feature client built from a context and a shared component.
package features

import android.content.Context
import components.SharedComponent
import org.slf4j.helpers.b_2

class FeatureClient(val context: Context, val component: SharedComponent, helper: b_2)
