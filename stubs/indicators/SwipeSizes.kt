// Stand-in for swipe-to-dismiss sizes (dp).
package indicators

object SwipeSizes {
    const val threshold = 56f
}
