// Stand-in for a class-descriptor builder: named elements in order, and annotations.
package descriptors

class DescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elements = mutableListOf<Pair<String, Descriptor>>()

    companion object {
        fun addElement(b: DescriptorBuilder, name: String, d: Descriptor) {
            require(b.elements.none { it.first == name }) { "Element with name '$name' is already registered" }
            b.elements += name to d
        }
    }
}
