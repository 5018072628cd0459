// Stand-in for Play services' base API client: hands out its bound service while connected.
package client

abstract class BaseClient(private val service: Any?) {
    fun getService(): Any? = service ?: throw IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.")
}
