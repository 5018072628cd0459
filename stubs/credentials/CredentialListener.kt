// Stand-in for a credential-provider success callback.
package credentials

fun interface CredentialListener {
    fun invoke(t: Any?)
}
