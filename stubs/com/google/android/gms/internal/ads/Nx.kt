// Stand-in for a Play services ads event; kind 19 carries the loaded ad result.
package com.google.android.gms.internal.ads

class Nx(val result: Any?, val kind: Int)
