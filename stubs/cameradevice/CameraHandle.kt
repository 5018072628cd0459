// Stand-in for CameraX's Camera2 camera: a state machine with attached sessions and a capture session.
package cameradevice

import android.util.Log
import capture.StateError

class CameraHandle(operatingMode: Int) {
    var state = CameraState.OPENED
        private set
    var error: StateError? = null
        private set
    var captureSession: CaptureSession? = CaptureSession()
        private set
    val attachState = AttachState()
    val coordinator = Coordinator(operatingMode)

    fun debugLog(msg: String, t: Throwable?) = Log.d("Camera2CameraImpl", msg, t)

    /**
     * notify is ignored and no observer hears of the change, while Camera2CameraImpl also
     * publishes each new state.
     */
    fun setState(s: CameraState, err: StateError?, notify: Boolean) {
        state = s
        error = err
    }

    fun updateState(s: CameraState) = setState(s, null, true)

    fun resetSession() {
        captureSession = CaptureSession()
    }

    class AttachState {
        val sessions = ArrayList<Session>()

        fun getAttachedSessions(): Collection<Session> = sessions
    }

    /** An attached session; [errorListener] takes (session, error). */
    class Session(private val surfaces: List<Any?>, val errorListener: ((Session, String) -> Unit)?) {
        fun getSurfaces() = surfaces
    }

    class Coordinator(private val mode: Int) {
        fun getOperatingMode() = mode
    }
}
