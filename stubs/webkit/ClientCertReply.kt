// Stand-in for the native object a client-cert channel request creates.
package webkit

class ClientCertReply(val channel: ClientCertChannel)
