// Stand-in for Play services' per-API client: one connection to one API.
package api

interface ApiClient {
    fun connect()

    fun disconnect()
}
