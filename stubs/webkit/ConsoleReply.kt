// Stand-in for the native object a console channel request creates from its text.
package webkit

class ConsoleReply(val text: String, val channel: ConsoleChannel)
