// Stand-in for a serialization descriptor: serial name, kind and type parameters.
package descriptors

class Descriptor(val serialName: String, val kind: String, val typeParameters: List<Descriptor> = emptyList())
