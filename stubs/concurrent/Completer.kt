// Stand-in for a future's completer: the same completer as FutureCompleter.
package concurrent

typealias Completer = FutureCompleter
