// Stand-in for AndroidX's FragmentManager.
package androidx.fragment.app

import android.view.ViewGroup

class k0_2 {
    val added = mutableListOf<J_2>()
    var stateSaved = false

    /** findFragmentById. */
    fun C(id: Int): J_2? = added.lastOrNull { it.containerId == id }

    /** isStateSaved. */
    fun P() = stateSaved

    /** execSingleAction: runs the record's removals now. */
    fun A(record: a_2, allowStateLoss: Boolean) {
        check(allowStateLoss || !stateSaved) { "Can not perform this action after onSaveInstanceState" }
        // Views are only detached here; FragmentManager also runs lifecycle callbacks such as
        // onDestroyView.
        for (f in record.removed) {
            added.remove(f)
            (f.view?.parent as? ViewGroup)?.removeView(f.view)
        }
    }
}
