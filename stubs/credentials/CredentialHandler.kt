// Stand-in for a credential-provider success callback.
package credentials

fun interface CredentialHandler {
    fun invoke(t: Any?)
}
