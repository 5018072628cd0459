// Stand-in for an object serializer: the annotations of its class.
package builtins

class AnnotationSource(val annotations: List<Annotation>)
