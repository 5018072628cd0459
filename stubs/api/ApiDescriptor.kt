// Stand-in for Play services' API descriptor: names one API a client can connect to.
package api

class ApiDescriptor(val name: String)
