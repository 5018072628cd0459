// Stand-in for an event handed to an event sink.
package events

class Event
