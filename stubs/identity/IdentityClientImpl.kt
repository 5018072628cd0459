// Stand-in for Play services' connected identity client.
package identity

class IdentityClientImpl(private val service: IdentityService) {
    fun getService(): Any? = service
}
