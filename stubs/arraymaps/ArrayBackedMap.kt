// Stand-in for androidx's ArrayMap.
package arraymaps

/**
 * Iterates in insertion order, while ArrayMap keeps its keys sorted by hash.
 */
class ArrayBackedMap : LinkedHashMap<Any?, Any?>()
