// Stand-in for the UI toolkit's composition locals.
package locals

object UiLocals {
    val menuLocal = LocalKey<Any?>(null)
}
