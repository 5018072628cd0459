// Stand-in for a text link's click listener.
package links

fun interface LinkListener {
    fun onClick(link: Any)
}
