// Stand-in for a consumer of stream data.
package consumers

fun interface DataConsumer {
    fun accept(t: Any?)
}
