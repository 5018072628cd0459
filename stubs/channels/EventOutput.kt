// Stand-in for Flutter's event sink: the same type as channels.EventOutlet.
package channels

typealias EventOutput = EventOutlet
