// Stand-in for Play services' holder of a pending task.
package tasks

class TaskHolder
