// Stand-in for a library resource that is released by close().
package closeables

interface ClosableResource {
    fun close()
}
