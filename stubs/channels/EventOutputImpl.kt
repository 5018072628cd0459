// Stand-in for Flutter's event sink of an event channel: the same type as channels.EventOutletImpl.
package channels

typealias EventOutputImpl = EventOutletImpl
