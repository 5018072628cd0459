// Stand-in for the webview plugin's ClientCertRequest proxy API channel.
package webkit

class ClientCertChannel(val registrar: PigeonRegistrar)
