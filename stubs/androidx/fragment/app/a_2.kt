// Stand-in for AndroidX's BackStackRecord (a fragment transaction of its manager s).
package androidx.fragment.app

class a_2(val s: k0_2) {
    val removed = mutableListOf<J_2>()

    /** Added to the back stack. */
    var i = false

    /** remove(f). */
    fun h(f: J_2): Any? {
        removed += f
        return this
    }
}
