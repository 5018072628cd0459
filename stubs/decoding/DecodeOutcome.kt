// Stand-in for an image library's decode result: the stream's decode error, if any.
package decoding

import java.io.IOException

class DecodeOutcome(val error: IOException?)
