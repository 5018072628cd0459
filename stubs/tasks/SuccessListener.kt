// Stand-in for Play services' success listener.
package tasks

interface SuccessListener {
    fun onSuccess(result: Any?)
}
