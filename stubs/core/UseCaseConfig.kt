// Stand-in for CameraX's UseCaseConfig: the same option map as cameraconfig.UseCaseSettings.
package core

typealias UseCaseConfig = cameraconfig.UseCaseSettings
