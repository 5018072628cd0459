// Stand-in for a Pigeon proxy-API registrar: holds the API that carries out a channel's requests.
package webkit

class PigeonRegistrar(val api: Any?)
