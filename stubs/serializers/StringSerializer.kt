// Stand-in for the built-in String serializer.
package serializers

import builtins.StringDescriptor

object StringSerializer {
    val descriptor get() = StringDescriptor.instance
}
