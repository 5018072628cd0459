// Stand-in for a media library's XML manifest parser: every <BaseURL> text, resolved against baseUri.
package manifest

import java.net.URI
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ManifestParser(private val baseUri: String) {
    fun parseManifest(parser: XmlPullParser): Manifest {
        var root: String? = null
        val urls = ArrayList<String>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (root == null) root = parser.name
            if (parser.name == "BaseURL") urls.add(URI(baseUri).resolve(parser.nextText().trim()).toString())
        }
        return Manifest(root ?: throw XmlPullParserException("No root element"), urls)
    }
}
