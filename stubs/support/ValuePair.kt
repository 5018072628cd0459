// Stand-in for a support library's pair of two values.
package support

class ValuePair(val first: Any?, val second: Any?)
