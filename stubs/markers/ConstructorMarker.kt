// Stand-in for Kotlin's DefaultConstructorMarker.
package markers

class ConstructorMarker
