// Stand-in for the webview plugin's console-message proxy API channel.
package webkit

class ConsoleChannel(val registrar: PigeonRegistrar)
