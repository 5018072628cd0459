// Stand-in for a payments bridge's error codes.
package errors

enum class ErrorCode { Failed }
