// Stand-in for the Play-services credential provider: its R8 bridges for success-listener lambdas.
package androidx.credentials.playservices

import credentials.CredentialCallback
import credentials.CredentialHandler
import credentials.CredentialListener

class CredentialProviderPlayServicesImpl {
    companion object {
        @JvmStatic
        fun `$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(cb: CredentialCallback, t: Any?) = cb.invoke(t)

        @JvmStatic
        fun `$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(cb: CredentialListener, t: Any?) = cb.invoke(t)

        @JvmStatic
        fun `$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(cb: CredentialHandler, t: Any?) = cb.invoke(t)
    }
}
