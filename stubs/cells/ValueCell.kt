// Stand-in for a mutable value holder.
package cells

class ValueCell(private var v: Any? = null) {
    fun getValue() = v

    fun setValue(v: Any?) {
        this.v = v
    }
}
