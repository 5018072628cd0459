// Stand-in for Play services' ConnectionResult: the error code of a connection attempt.
package connection

class ConnectionOutcome(val errorCode: Int)
