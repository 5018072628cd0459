// Stand-in for a polymorphic serializer: its base class and annotations.
package polymorphic

import kotlin.reflect.KClass

class PolymorphicDescriptorSource<T : Any>(val baseClass: KClass<T>, val annotations: List<Annotation> = emptyList())
