// Stand-in for CameraX's camera configuration.
package registry

interface CameraConfig
