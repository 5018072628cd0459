// Stand-in for an annotation over a range of styled text.
package links

class AnnotatedRange<T>(val item: T, val start: Int, val end: Int, val tag: String = "") {
    companion object {
        /** Like copy(): each set [mask] bit keeps this range's own field (1 item, 2 start, 4 end, 8 tag). */
        fun copyWith(r: AnnotatedRange<*>, item: Any?, start: Int, mask: Int): AnnotatedRange<*> =
            AnnotatedRange(if (mask and 1 != 0) r.item else item, if (mask and 2 != 0) r.start else start, r.end, r.tag)
    }
}
