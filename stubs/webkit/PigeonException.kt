// Stand-in for Pigeon's FlutterError: a channel error with code, message and details.
package webkit

class PigeonException(val code: String, val errorMessage: String?, val details: Any?) : RuntimeException(errorMessage)
