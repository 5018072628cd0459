// Stand-in for Play services' API client settings.
package api

class ApiSettings {
    companion object {
        @JvmField
        val DEFAULT = ApiSettings()
    }
}
