// Stand-in for a snapshot object state.
package runtime

class ObjectCell<T>(private var v: T) {
    fun getValue() = v

    fun setValue(v: T) {
        this.v = v
    }
}
