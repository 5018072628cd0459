// Stand-in for a serialization descriptor: serial name, kind, type parameters, elements and annotations.
package descriptors

class Descriptor(
    val serialName: String,
    val kind: String,
    val typeParameters: List<Descriptor> = emptyList(),
    val elements: List<Pair<String, Descriptor>> = emptyList(),
    val annotations: List<Annotation> = emptyList(),
)
