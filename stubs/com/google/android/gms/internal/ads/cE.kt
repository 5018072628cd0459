// Stand-in for a Play services ads event; kind 6 carries a failure message.
package com.google.android.gms.internal.ads

class cE(val message: String?, val kind: Int)
