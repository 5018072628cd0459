// Stand-in for a use-case config builder; build() gives a snapshot of the options put so far.
package usecases

import cameraconfig.UseCaseSettings

class ConfigBuilder(val kind: Int, base: UseCaseSettings) {
    val options = HashMap(base.options)

    fun build() = UseCaseSettings(HashMap(options))
}
