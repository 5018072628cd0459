// Stand-in for CameraX's surface-config source.
package cameraconfig

enum class ConfigSource { CAPTURE_SESSION_TABLES }
