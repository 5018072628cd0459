// Stand-in for a host callback that receives each timed event handed on to it.
package certificates

import cookies.CookieEvent

fun interface CertificateCallback {
    fun handle(event: CookieEvent)
}
