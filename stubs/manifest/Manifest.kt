// Stand-in for a media library's streaming manifest: root element and its media URLs.
package manifest

class Manifest(val root: String, val urls: List<String>)
