// Stand-in for CameraX's output config: targets bits 1 preview, 2 video, 4 image capture.
package processing

class OutputTarget(val targets: Int)
