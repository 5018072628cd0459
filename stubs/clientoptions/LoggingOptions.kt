// Stand-in for Play services' logging client options.
package clientoptions

class LoggingOptions(name: String)
