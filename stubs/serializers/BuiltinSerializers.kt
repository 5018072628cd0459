// Stand-in for the built-in serializer lookups.
package serializers

object BuiltinSerializers {
    fun forString(c: String.Companion): Any = StringSerializer
}
