// Stand-in for a payments bridge's error-map factory: {"error": {code, message, localizedMessage}}.
package errors

import jsmap.ArgumentMap

object ErrorMaps {
    fun create(code: String, error: Exception): Any? {
        val details = ArgumentMap(HashMap())
        details.put("code", code)
        details.put("message", error.message)
        details.put("localizedMessage", error.localizedMessage)
        return ArgumentMap(HashMap()).also { it.put("error", details) }
    }
}
