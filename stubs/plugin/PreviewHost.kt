// Stand-in for the Flutter camera plugin's preview host API object.
package plugin

class PreviewHost
