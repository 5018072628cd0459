// Stand-in for an event dispatched to queues and listeners.
package tracking

class TrackedEvent
