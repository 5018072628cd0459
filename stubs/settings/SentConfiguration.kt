// Stand-in for Flutter's settings channel: one configuration sent and not yet acknowledged.
package settings

class SentConfiguration(val generation: Int)
