// Stand-in for a URL link annotation in styled text.
package links

class UrlLink(val url: String, val listener: LinkListener?, val styles: Any? = null)
