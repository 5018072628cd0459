// Stand-in for the built-in String serializer's descriptor.
package builtins

import descriptors.Descriptor
import descriptors.SerialKinds

object StringDescriptor {
    val instance = Descriptor("kotlin.String", SerialKinds.stringKind)
}
