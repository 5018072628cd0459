// Stand-in for a Pigeon host API: binds the native instance to the Dart-side identifier.
package webkit

fun interface PigeonApi {
    fun execute(identifier: Long, instance: Any?)
}
