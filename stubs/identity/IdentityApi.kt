// Stand-in for Play services' identity API client.
package identity

class IdentityApi
