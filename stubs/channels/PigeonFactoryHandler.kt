// Stand-in for a consumer interface: takes one value at a time.
package channels

interface PigeonFactoryHandler {
    fun accept(value: Any?)
}
