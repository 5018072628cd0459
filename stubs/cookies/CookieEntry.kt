// Stand-in for a stored timed sample: its time and its encoded bytes.
package cookies

class CookieEntry(val time: Long, val data: ByteArray)
