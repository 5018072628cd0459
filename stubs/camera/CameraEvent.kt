// Stand-in for a camera library event value.
package camera

class CameraEvent
