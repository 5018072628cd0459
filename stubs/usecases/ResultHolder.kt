// Stand-in for a holder of a computed result.
package usecases

class ResultHolder(val result: Any?)
