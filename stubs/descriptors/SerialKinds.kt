// Stand-in for serialization descriptor kinds.
package descriptors

object SerialKinds {
    const val openKind = "OPEN"
    const val stringKind = "STRING"
}
