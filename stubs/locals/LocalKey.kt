// Stand-in for a composition-local key: read where no value is provided, it gives its default.
package locals

class LocalKey<T>(val defaultValue: T)
