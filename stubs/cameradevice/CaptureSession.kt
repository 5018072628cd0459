// Stand-in for CameraX's capture session.
package cameradevice

class CaptureSession
