// Stand-in for a clickable (tagged) link annotation in styled text.
package links

class ClickableLink(val tag: String, val listener: LinkListener?, val styles: Any? = null)
