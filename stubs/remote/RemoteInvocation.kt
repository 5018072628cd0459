// Stand-in for a Play-services remote call: runs on a connected client and completes a result source.
package remote

interface RemoteInvocation {
    fun accept(client: Any?, source: Any?)
}
