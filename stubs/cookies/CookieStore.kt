// Stand-in for a timed sample store: keeps every entry, emits entries to its output.
package cookies

class CookieStore(private val output: (CookieEntry) -> Unit) {
    val entries: MutableList<CookieEntry> = ArrayList()

    /** Entries for events ending before this are kept but not emitted; [CookieEvent.UNSET] means none. */
    var cutoffTime: Long = CookieEvent.UNSET

    fun emit(entry: CookieEntry) = output(entry)
}
