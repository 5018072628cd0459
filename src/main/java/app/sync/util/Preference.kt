package app.sync.util

/**
 * One row of the Preference table: `key` and its `long_value`, which may be NULL.
 */
data class Preference(val key: String, val value: Long?)
