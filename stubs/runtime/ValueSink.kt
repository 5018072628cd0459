// Stand-in for a receiver of values.
package runtime

interface ValueSink
