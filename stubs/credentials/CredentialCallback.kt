// Stand-in for a credential-provider success callback.
package credentials

fun interface CredentialCallback {
    fun invoke(t: Any?)
}
