// Stand-in for a recomposer's lifecycle states.
package runtime

enum class RecomposeState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }
