// Stand-in for ConstraintLayout's custom attribute parser: stores the typed value under its attributeName.
package constraints

import android.content.Context
import android.graphics.Color
import org.xmlpull.v1.XmlPullParser

object CustomAttributeParser {
    fun parse(context: Context, parser: XmlPullParser, into: MutableMap<String, Any?>) {
        var name: String? = null
        var value: Any? = null
        for (i in 0 until parser.attributeCount) {
            val v = parser.getAttributeValue(i)
            // customDimension is read as a plain float here; ConstraintLayout resolves it to
            // pixels through resources.
            when (val n = parser.getAttributeName(i).substringAfter(':')) {
                "attributeName" -> name = v
                "customColorValue", "customColorDrawableValue" -> value = Color.parseColor(v)
                "customIntegerValue" -> value = v.toInt()
                "customFloatValue", "customDimension" -> value = v.toFloat()
                "customBoolean" -> value = v.toBoolean()
                else -> if (n.startsWith("custom")) value = v
            }
        }
        if (name != null) into[name] = value
    }
}
