// Stand-in for a JS bridge's event hub: holds the forwarder its events go to.
package hub

class EventHub(val forwarder: Any?)
