/*
 * Tests a handler whose kind integer selects its job. It turns billing results into wire maps,
 * stores cookie samples and forwards certificate events. It also runs channel APIs and encodes
 * their errors, creates per-call event listeners, decodes channel replies into Result values, and
 * sends user-choice details over a messenger. The helpers collect outputs and call single(), so
 * every test also requires that exactly one value was delivered.
 */
package app.pigeon

import billing.PigeonResult
import billing.Product
import certificates.CertificateCallback
import channels.BinaryMessenger
import cookies.CookieEntry
import cookies.CookieEvent
import cookies.CookieStore
import java.nio.ByteBuffer
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import messaging.MessageReply
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userchoice.UserChoiceDetails
import webkit.*
import results.MethodResult

@RunWith(RobolectricTestRunner::class)
class PigeonHandlerTest {
    /**
     * Wire form of a billing result, with the code under responseCode and the message under
     * debugMessage.
     */
    private fun wire(code: Int, msg: String) = mapOf("responseCode" to code, "debugMessage" to msg)

    /**
     * Runs one send call on a kind-0 handler and returns the only value passed to the result.
     */
    private fun send(block: PigeonHandler.() -> Unit): Any? {
        val got = ArrayList<Any?>()
        PigeonHandler(MethodResult { got += it }, 0).block()
        return got.single()
    }

    @Test
    fun billingResponsesGoThroughTheView() {
        val r = PigeonResult(3, "unavailable")
        // A null result is delivered as null, not as an empty map.
        assertNull(send { sendResult(null) })
        assertEquals(wire(3, "unavailable"), send { sendResult(r) })
        // String and detail responses carry an empty string as their value here.
        assertEquals(StringResponse(wire(3, "unavailable"), ""), send { sendStringResponse(r) })
        assertEquals(DetailResponse(wire(3, "unavailable"), ""), send { sendDetailResponse(r) })
        assertEquals(ListResponse(wire(3, "unavailable"), listOf(wire(0, "ok"))),
            send { sendListResponse(r, listOf(PigeonResult(0, "ok"))) })
        // Null inputs give a ListResponse with both fields null.
        assertEquals(ListResponse(null, null), send { sendListResponse(null, null) })
    }

    /**
     * Feeds one event to a kind-11 handler and returns the store together with the entries it
     * emitted.
     */
    private fun store(cutoff: Long, event: CookieEvent): Pair<CookieStore, List<CookieEntry>> {
        val emitted = ArrayList<CookieEntry>()
        val store = CookieStore { emitted += it }
        store.cutoffTime = cutoff
        PigeonHandler(store, 11).accept(event)
        return store to emitted
    }

    @Test
    fun sampleStoreKeepsEveryEntryAndEmitsFromCutoff() {
        val (store, emitted) = store(CookieEvent.UNSET, CookieEvent(500, 400, "hi"))
        val entry = store.entries.single()
        assertEquals(500L, entry.time)
        assertEquals(400L, ByteBuffer.wrap(entry.data).getLong())
        assertEquals("hi", String(entry.data, 8, entry.data.size - 8))
        assertSame(entry, emitted.single())
        val (early, earlyOut) = store(1000, CookieEvent(500, 400, null))
        assertEquals(1, early.entries.size)
        assertTrue(earlyOut.isEmpty())
        assertEquals(1, store(1000, CookieEvent(500, 500, null)).second.size)
    }

    @Test
    fun otherKindsHandEventToCertificateCallback() {
        val got = ArrayList<CookieEvent>()
        val event = CookieEvent(1, 2, null)
        PigeonHandler(CertificateCallback { got += it }, 3).accept(event)
        assertSame(event, got.single())
    }

    /**
     * Sends a message and returns the single reply, so zero or several replies fail the test.
     */
    private fun reply(handler: PigeonHandler, message: Any?): Any? {
        val got = ArrayList<Any?>()
        handler.onMessage(message, object : MessageReply { override fun send(reply: Any?) { got += reply } })
        return got.single()
    }

    @Test
    fun clientCertChannelRunsApiAndRepliesNull() {
        val bound = HashMap<Long, Any?>()
        val channel = ClientCertChannel(PigeonRegistrar(PigeonApi { id, obj -> bound[id] = obj }))
        assertEquals(listOf(null), reply(PigeonHandler(channel, 21), listOf(7L)))
        assertSame(channel, (bound[7L] as ClientCertReply).channel)
    }

    @Test
    fun channelErrorsBecomeReplies() {
        fun failing(t: Throwable) = PigeonHandler(ClientCertChannel(PigeonRegistrar(PigeonApi { _, _ -> throw t })), 21)
        assertEquals(listOf("c", "m", "d"), reply(failing(PigeonException("c", "m", "d")), listOf(7L)))
        val other = reply(failing(IllegalStateException("x")), listOf(7L)) as List<*>
        assertEquals("IllegalStateException", other[0])
        assertEquals("java.lang.IllegalStateException: x", other[1])
        assertTrue((other[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: x"))
        assertThrows(ClassCastException::class.java) { reply(failing(Error()), "7") }
    }

    @Test
    fun consoleChannelRunsApiWithText() {
        val bound = HashMap<Long, Any?>()
        val channel = ConsoleChannel(PigeonRegistrar(PigeonApi { id, obj -> bound[id] = obj }))
        assertEquals(listOf(null), reply(PigeonHandler(channel, 4), listOf(7L, "text")))
        val made = bound[7L] as ConsoleReply
        assertEquals("text", made.text)
        assertSame(channel, made.channel)
    }

    @Test
    fun eventListenerFactoryForwardsCallEvents() {
        val seen = ArrayList<Call>()
        val shared = object : EventListener() {
            override fun callStart(call: Call) { seen += call }
        }
        val call = OkHttpClient().newCall(Request.Builder().url("http://localhost/").build())
        val listener = PigeonHandler(shared, 0).create(call)
        assertNotSame(shared, listener)
        listener.callStart(call)
        assertSame(call, seen.single())
    }

    /**
     * Decodes a channel reply with the given kind and returns the Result passed to the lambda
     * target.
     */
    private fun outcome(kind: Int, result: Any?): Result<*> {
        val got = ArrayList<Any?>()
        PigeonHandler({ r: Any? -> got += r }, kind).onResult(result)
        return got.single() as Result<*>
    }

    @Test
    fun channelRepliesDecodeByKind() {
        assertTrue(outcome(15, listOf(null)).isSuccess)
        val err = outcome(15, listOf("c", "m", null)).exceptionOrNull() as PigeonException
        assertEquals(listOf("c", "m", null), listOf(err.code, err.errorMessage, err.details))
        val base = "dev.flutter.pigeon.webview_flutter_android."
        for ((kind, name) in listOf(15 to "AndroidMessage.pigeon_newInstance", 26 to "SslCertificate.pigeon_newInstance",
                14 to "PigeonInternalInstanceManager.removeStrongReference")) {
            val e = outcome(kind, "x").exceptionOrNull() as PigeonException
            assertEquals("channel-error", e.code)
            assertEquals("Unable to establish connection on channel: '$base$name'.", e.errorMessage)
        }
    }

    @Test
    fun userChoiceDetailsAreSentAndReplyReachesCallback() {
        val name = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling"
        val codec = InAppPurchaseApi.codec.value
        val messenger = BinaryMessenger()
        val received = ArrayList<Any?>()
        messenger.setMessageHandler(name) { msg, reply ->
            received += codec.decodeMessage(msg)
            reply(codec.encodeMessage(listOf("code", "denied", null)))
        }
        val details = UserChoiceDetails("""{"externalTransactionToken":"tok"}""",
            listOf(Product("p1", "ot", "subs"), Product("p2", null, "other")))
        val logged = ArrayList<Throwable?>()
        // A handler on this logger captures the exception from the error reply.
        Logger.getLogger("kotlin.time.a_2").addHandler(object : Handler() {
            override fun publish(r: LogRecord) { logged += r.thrown }
            override fun flush() {}
            override fun close() {}
        })
        PigeonHandler(InAppPurchaseApi(messenger), 0).onUserChoiceDetails(details)
        val products = listOf(ProductDetails("p1", "ot", ProductType.SUBS), ProductDetails("p2", null, ProductType.INAPP))
        assertEquals(listOf(listOf(PurchaseDetailsArgs(null, "tok", products))), received)
        assertEquals("denied", (logged.single() as PigeonException).errorMessage)
    }
}
