// Stand-in for a JOSE library's header: its "crit" parameter names, or null.
package jose

class JoseHeader(val criticalParams: Set<String>?)
