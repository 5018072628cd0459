// Stand-in for ConstraintLayout's ConstraintSet.Constraint: one view's sections, each read from a tag.
package constraints

import android.content.Context
import android.util.AttributeSet

class ConstraintEntry(val viewId: Int) {
    val layout = Layout()
    val motion = Motion()
    val propertySet = PropertySet()
    val transform = Transform()
    val customAttributes = HashMap<String, Any?>()

    open class Section {
        val values = HashMap<String, String?>()

        protected fun read(a: AttributeSet) {
            // Raw attribute strings are kept; ConstraintSet parses styled attributes into typed
            // fields.
            for (i in 0 until a.attributeCount) values[a.getAttributeName(i)] = a.getAttributeValue(i)
        }
    }

    class Layout : Section() {
        var helperType = 0
        var isGuideline = false

        fun loadLayout(c: Context, a: AttributeSet) = read(a)
    }

    class Motion : Section() {
        fun loadMotion(c: Context, a: AttributeSet) = read(a)
    }

    class PropertySet : Section() {
        fun loadProperties(c: Context, a: AttributeSet) = read(a)
    }

    class Transform : Section() {
        fun loadTransform(c: Context, a: AttributeSet) = read(a)
    }
}
