// Stand-in for a Pigeon reply callback: receives the decoded answer to a sent message.
package results

interface PigeonResultHandler {
    fun onResult(result: Any?)
}
