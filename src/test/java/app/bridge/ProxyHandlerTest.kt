/*
 * Robolectric tests for ProxyHandler, whose constructor argument and trailing number choose the
 * role it plays. Each test builds its collaborators inline, drives one role through its public
 * calls and asserts only what that role returns, records or forwards. The WebVTT tests assemble
 * MP4-style boxes with box() and read the result with parse().
 */
package app.bridge

import android.media.Image
import android.os.*
import android.view.View
import api.*
import apicall.ApiCall
import apiclient.*
import apierrors.ApiExceptions.ApiException
import com.bumptech.glide.load.data.j_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.stripe.android.model.RadarSession
import concurrent.Completer
import emitter.EventEmitter
import events.UiEvent
import forwarding.EventForwarder
import function.Transform
import hub.EventHub
import instrument.*
import jose.JoseHeader
import jsmap.ArgumentMap
import loader.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reactbridge.ResultPromise
import store.*
import subtitle.*
import tasks.TaskSource
import wallet.*
import walletmodel.PaymentRequest
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class ProxyHandlerTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun listCallback() {
        val list = mutableListOf("a", "b")
        // The list is changed after onSuccess but the stored value keeps two elements, so the
        // handler must store a copy.
        val ok = Completer().also { ProxyHandler(it, 0).onSuccess(list) }
        list.add("c")
        assertEquals(listOf("a", "b"), ok.value)
        val t = TimeoutException()
        assertSame(t, Completer().also { ProxyHandler(it, 0).onFailure(t) }.error)
        // A TimeoutException becomes the completer's error, while an IOException completes it
        // normally with an empty list.
        assertEquals(emptyList<Any>(), Completer().also { ProxyHandler(it, 0).onFailure(IOException()) }.value)
    }

    /**
     * Fake binder: with fail set it throws RemoteException. Otherwise it checks the interface
     * token and records the code, the parcel fields in read order, one bundle flag and the task
     * source of the passed callback.
     */
    class Service(val fail: Boolean) : Binder() {
        val got = ArrayList<Any?>()
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (fail) throw RemoteException()
            data.enforceInterface("wallet.WalletService")
            got.addAll(listOf(code, data.readInt(), data.readString(), data.readInt()))
            got += data.readBundle()!!.getBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT")
            got += (data.readStrongBinder() as PaymentDataCallback).source
            return true
        }
    }

    @Test
    fun walletCall() {
        val b = Service(false)
        val src = TaskSource()
        val h = ProxyHandler(PaymentRequest("{}"), 0)
        h.accept(WalletClient(WalletService(b)), src)
        // Expected: transaction code 19, then 1, the request JSON, 1, the flag true and the same
        // TaskSource.
        assertEquals(listOf(19, 1, "{}", 1, true, src), b.got)
        h.accept(WalletClient(WalletService(Service(true))), src)
        // A RemoteException does not escape accept; it ends up on the task as an ApiException with
        // status code 8.
        assertEquals(8, (src.task.exception as ApiException).status.statusCode)
    }

    @Test
    fun asyncTransform() {
        // apply returns a future that is already done, so get() does not block; 1 becomes 2.
        val f = ProxyHandler(Transform { (it as Int) + 1 }, 0).apply(1)
        assertTrue(f.isDone)
        assertEquals(2, f.get())
    }

    @Test
    fun notConnected() {
        val log = ArrayList<String>()
        val api = object : ApiClient {
            override fun connect() { log += "on" }
            override fun disconnect() { log += "off" }
        }
        val d = ApiDescriptor("wallet")
        val client = ClientImpl(ctx, mapOf(d to api), mapOf(d to true))
        client.owner.scopes = setOf("a")
        val h = ProxyHandler(client, 0)
        assertEquals("GoogleApiClient is not connected yet.",
            assertThrows(IllegalStateException::class.java) { h.execute(object : ApiCall {}) }.message)
        // execute before connect throws; begin empties the owner's scopes, and connect moves the
        // client to ConnectingState after calling disconnect and then connect on the API client.
        h.begin()
        assertTrue(client.owner.scopes.isEmpty())
        h.connect()
        assertTrue(client.state is ConnectingState)
        assertEquals(listOf("off", "on"), log)
        assertTrue(h.disconnect())
    }

    @Test
    fun counterBuilder() {
        val h = ProxyHandler(MeterState(), "requests")
        val c = h.setDescription("Reqs").setUnit("1").build() as LongCounterImpl
        assertEquals(listOf("requests", "Reqs", "1"), listOf(c.name, c.description, c.unit))
        // toString lists name, description and unit, then COUNTER and LONG.
        assertEquals("ProxyHandler{descriptor=requests, Reqs, 1, COUNTER, LONG}", h.toString())
    }

    @Test
    fun imagePlane() {
        val buf = ByteBuffer.allocate(4)
        val h = ProxyHandler(object : Image.Plane() {
            override fun getRowStride() = 64
            override fun getPixelStride() = 2
            override fun getBuffer() = buf
        }, 0)
        assertEquals(listOf(buf, 64, 2), listOf(h.getBuffer(), h.getRowStride(), h.getPixelStride()))
    }

    @Test
    fun assetLoader() {
        val loader = ProxyHandler(ctx.assets, 0).createLoader(MultiLoaderFactory()) as AssetLoader
        // The asset-uri prefix is stripped, leaving the path inside the assets folder.
        assertEquals("img/a.png", (loader.fetcherFor("file:///android_asset/img/a.png") as j_2).path)
    }

    /**
     * Builds an MP4-style box: a 4-byte big-endian size counting the 8-byte header, the
     * 4-character type, then the bodies concatenated. For example, box("payl", three bytes) is 11
     * bytes long with size 11.
     */
    private fun box(type: String, vararg body: ByteArray): ByteArray {
        val payload = body.fold(ByteArray(0)) { a, b -> a + b }
        return ByteBuffer.allocate(8).putInt(8 + payload.size).put(type.toByteArray()).array() + payload
    }

    /**
     * Parses data from offset to its end and returns the TimedCues given to the callback; !! fails
     * the test if none arrives.
     */
    private fun parse(data: ByteArray, offset: Int = 0): TimedCues {
        var out: TimedCues? = null
        ProxyHandler(0).parse(data, offset, data.size - offset, OutputOptions()) { out = it }
        return out!!
    }

    @Test
    fun webvttSample() {
        // One stray leading byte, a cue with settings and payload, a free box with 3 bytes of
        // padding, and a cue with only a payload.
        val sample = byteArrayOf(9) + box("vttc", box("sttg", "align:start line:10%".toByteArray()),
            box("payl", " <b>Hi</b> &amp; bye ".toByteArray())) + box("free", ByteArray(3)) + box("vttc", box("payl", "Two".toByteArray()))
        val out = parse(sample, 1)
        assertEquals(-9223372036854775807L, out.startTimeUs)
        // Outer spaces are trimmed, &amp; is decoded and the free box adds no cue.
        assertEquals(listOf("Hi & bye", "Two"), out.cues.map { it.text.toString() })
        // align:start gives position 0 through CueInfoBuilder and line:10% gives 0.1, while the
        // cue without settings falls back to the center default 0.5.
        assertEquals(listOf(0f, 0.1f), listOf(out.cues[0].position, out.cues[0].line))
        assertEquals(0.5f, out.cues[1].position)
        assertEquals(2, ProxyHandler(0).getCueReplacementBehavior())
    }

    @Test
    fun webvttErrors() {
        // A lone free box yields no cues, while an empty vttc box still yields one cue with empty
        // text.
        assertTrue(parse(box("free")).cues.isEmpty())
        assertEquals("", parse(box("vttc")).cues.single().text.toString())
        // Four bytes cannot hold a box header, and an inner box that claims 40 bytes when only 8
        // exist is rejected.
        for ((data, msg) in listOf(ByteArray(4) to "Incomplete Mp4Webvtt Top Level box header found.",
            box("vttc", ByteBuffer.allocate(8).putInt(40).array()) to "Invalid vtt cue box size found.")) {
            assertEquals(msg, assertThrows(IllegalArgumentException::class.java) { parse(data) }.message)
        }
    }

    @Test
    fun swipeDismiss() {
        val view = View(ctx).apply { layout(0, 0, 300, 10) }
        val behavior = SwipeDismissBehavior<View>().apply { d = 0 }
        assertTrue(ProxyHandler(behavior, 0).perform(view))
        // With d = 0 the 300-pixel-wide view slides right by its width and fades to alpha 0; with
        // d = 1 it ends back at left 0.
        assertEquals(300, view.left)
        assertEquals(0f, view.alpha)
        behavior.d = 1
        ProxyHandler(behavior, 0).perform(view)
        assertEquals(0, view.left)
        val refusing = object : SwipeDismissBehavior<View>() { override fun s(view: View) = false }
        // When the overridden s returns false, perform returns false and leaves the view in place.
        assertFalse(ProxyHandler(refusing, 0).perform(view))
        assertEquals(0, view.left)
    }

    @Test
    fun radarSession() {
        val got = ArrayList<Map<*, *>>()
        val h = ProxyHandler(object : ResultPromise { override fun resolve(value: Any?) { got += (value as ArgumentMap).map } }, 0)
        h.onSuccess(RadarSession("rs1"))
        // An error also resolves the promise, with an error map whose code is Failed and whose
        // message comes from the exception.
        h.onError(Exception("off"))
        assertEquals(mapOf("id" to "rs1"), got[0])
        val e = (got[1]["error"] as ArgumentMap).map
        assertEquals(listOf("Failed", "off"), listOf(e["code"], e["message"]))
    }

    @Test
    fun uiEvent() {
        val sent = ArrayList<Any?>()
        val emitter = object : EventEmitter {
            override fun emit(eventName: String, payload: Any?, extra: Any?) { sent.addAll(listOf(eventName, payload, extra)) }
        }
        ProxyHandler(EventHub(EventForwarder(emitter)), 0).dispatchEvent(object : UiEvent() {
            override fun getEventName() = "tap"
            override fun getPayload() = "x"
        })
        // The event travels through the hub and forwarder to emit, which gets the name, the
        // payload and a null extra.
        assertEquals(listOf("tap", "x", null), sent)
    }

    @Test
    fun joseCrit() {
        val h = ProxyHandler(21)
        // With kind 21, a header without crit passes and b64 is allowed but exp is not; passing a
        // set adds exp to the allowed names.
        assertTrue(h.hasAllowedValues(JoseHeader(null)))
        assertTrue(h.hasAllowedValues(JoseHeader(setOf("b64"))))
        assertFalse(h.hasAllowedValues(JoseHeader(setOf("b64", "exp"))))
        assertTrue(ProxyHandler(setOf("exp"), 0).hasAllowedValues(JoseHeader(setOf("b64", "exp"))))
    }

    @Test
    fun stateCache() {
        val h = ProxyHandler(24)
        assertSame(Uninitialized.INSTANCE, h.getState())
        val v5 = DataState("a", 5)
        val v6 = DataState("c", 6)
        h.updateState(v5)
        // A second state with the same version 5 is ignored, so the first one stays; version 6
        // replaces it.
        h.updateState(DataState("b", 5))
        assertSame(v5, h.getState())
        h.updateState(v6)
        assertSame(v6, h.getState())
        val closed = ClosedState(null)
        // A closed state is not replaced by later data, while a read failure is.
        assertSame(closed, ProxyHandler(24).also { it.updateState(closed); it.updateState(v5) }.getState())
        assertSame(v6, ProxyHandler(24).also { it.updateState(ReadFailure(IOException(), 1)); it.updateState(v6) }.getState())
        val o = ProxyHandler(24).also { it.updateState(object : StoreState(0) {}) }
        // After an unknown StoreState subclass is stored, the next update has no matching when
        // branch and throws.
        assertThrows(NoWhenBranchMatchedException::class.java) { o.updateState(v5) }
    }
}
