// Stand-in for the camera repository's release-done action (kind 4).
package release

import registry.CameraRepository

class ReleaseRunnable(
    private val kind: Int,
    private val repository: CameraRepository,
    private val camera: CameraRepository.Camera,
) : Runnable {
    override fun run() {
        if (kind != 4) return
        synchronized(repository.lock) {
            repository.releasingCameras.remove(camera)
            if (repository.releasingCameras.isEmpty()) {
                // A null completer is skipped here; CameraX's checkNotNull throws instead.
                repository.deinitCompleter?.set(null)
                repository.deinitCompleter = null
                repository.deinitFuture = null
            }
        }
    }
}
