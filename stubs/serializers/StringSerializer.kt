// Stand-in for the built-in String serializer.
package serializers

object StringSerializer
