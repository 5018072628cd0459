// Stand-in for descriptor factory functions.
package descriptorutil

import descriptors.Descriptor

object Descriptors {
    fun build(serialName: String, kind: String, typeParams: Array<Descriptor>) =
        Descriptor(serialName, kind, typeParams.toList())
}
