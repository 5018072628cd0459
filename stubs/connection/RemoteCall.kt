// Stand-in for Play services' remote call: the same type as remote.RemoteInvocation.
package connection

typealias RemoteCall = remote.RemoteInvocation
