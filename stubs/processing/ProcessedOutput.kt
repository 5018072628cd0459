// Stand-in for CameraX's SurfaceOutput.
package processing

class ProcessedOutput
