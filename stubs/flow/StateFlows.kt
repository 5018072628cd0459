// Stand-in for a coroutines library's state-flow factory.
package flow

object StateFlows {
    fun create(initial: Any?) = MutableFlow(initial)
}
