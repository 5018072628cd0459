// Stand-in for CameraX's stream-spec query result.
package streamspec

import capture.CameraUseCase
import cameraconfig.StreamSettings

class StreamSpecResult(val maxFrameRate: Int, val specs: Map<CameraUseCase, StreamSettings>)
