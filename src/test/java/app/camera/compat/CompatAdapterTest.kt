/*
 * Robolectric tests for CompatAdapter, where the constructor argument and trailing number or flag
 * select the role being exercised. Channel roles are driven through a MessageBus with call(),
 * which encodes a method name and arguments with the standard codec. The other tests call the
 * adapter directly and check what reaches the wrapped collaborator.
 */
package app.camera.compat

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Bundle
import android.util.*
import android.view.View
import android.view.autofill.AutofillManager
import android.window.BackEvent
import camera.CameraSurfaceRequest
import channels.*
import com.google.android.gms.internal.ads.*
import connection.*
import core.*
import engine.MessageBus
import java.io.*
import metrics.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import primitives.GrowableLongList
import ranges.*
import restoreclient.*
import services.*
import status.ConnectionResult
import tasks.TaskSource

@RunWith(RobolectricTestRunner::class)
class CompatAdapterTest {
    private val codec = StandardCodec.INSTANCE

    /**
     * Returns the decoded reply. out starts at 0, so a missing reply differs from a null one, and
     * it is read right after send, so the reply must arrive synchronously.
     */
    private fun call(bus: MessageBus, ch: String, m: String, args: Any?): Any? {
        var out: Any? = 0
        bus.send(ch, codec.encodeMessage(listOf(m, args))) { out = codec.decodeMessage(it) }
        return out
    }

    @Test fun dynamicRanges() {
        val cc = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Without the profiles key the shared DEFAULT comes back; once the key is set, the
        // wrapper's supportedProfiles include HLG10.
        assertSame(DynamicRangeDefaults.DEFAULT, CompatAdapter.dynamicRangesOf(CharacteristicsCompat(cc)))
        val hlg = DynamicRangeProfiles.HLG10
        shadowOf(cc).set(REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, DynamicRangeProfiles(longArrayOf(hlg, hlg, 0)))
        assertTrue(hlg in (CompatAdapter.dynamicRangesOf(CharacteristicsCompat(cc)).value as ProfilesWrapper).supportedProfiles)
    }

    @Test fun backGesture() {
        val bus = MessageBus()
        assertNotNull(CompatAdapter(bus, 0).value)
        // Kind 0 answers any method on the back-gesture channel with [null].
        assertEquals(listOf(null), call(bus, "flutter/backgesture", "any", null))
        assertEquals(mapOf("touchOffset" to listOf(12f, 30f), "progress" to 0.5f, "swipeEdge" to 0),
            CompatAdapter.toArgumentMap(BackEvent(12f, 30f, 0.5f, 0)))
        assertNull(CompatAdapter.toArgumentMap(BackEvent(12f, Float.NaN, 0.5f, 0))["touchOffset"])
    }

    @Test fun mouseCursor() {
        val bus = MessageBus()
        val a = CompatAdapter(bus, 29)
        // Kind 29 has no cursor target until one is assigned.
        assertNull(a.value)
        var kind = ""
        a.value = DispatchHandler.CursorTarget { kind = it }
        // activateSystemCursor passes the kind string to the target and replies [true].
        assertEquals(listOf(true), call(bus, "flutter/mousecursor", "activateSystemCursor", mapOf("kind" to "click")))
        assertEquals("click", kind)
    }

    @Test fun autofill() {
        val app = getApplication()
        val view = View(app)
        CompatAdapter(app.getSystemService(AutofillManager::class.java), 0).notifyVisibilityChanged(view, 1, true)
        // Any value other than an AutofillManager fails with ClassCastException when the call is
        // made, not when the adapter is built.
        assertThrows(ClassCastException::class.java) { CompatAdapter("x", 0).notifyVisibilityChanged(view, 1, true) }
    }

    @Test fun observerToConsumer() {
        val got = ArrayList<Any?>()
        CompatAdapter(consumers.DataConsumer { got.add(it) }, 0).forwardAccept("x")
        assertEquals(listOf("x"), got)
        val e = Exception()
        // With kind 7, an error is only logged, with its message and the exception, under the
        // ObserverToConsumerAdapter tag.
        CompatAdapter(7, false).onError(e)
        val log = ShadowLog.getLogsForTag("ObserverToConsumerAdapter").single()
        assertTrue(log.msg == "Unexpected error in Observable" && log.throwable === e)
    }

    @Test fun gaugeBuilder() {
        val a = CompatAdapter(SharedState(), "temp")
        val b = (a.value as InstrumentBuilder).apply { description = "d"; unit = "C" }
        // build copies name, description and unit from the builder and keeps its advice object.
        val r = a.build() as InstrumentRecord
        assertEquals(listOf("temp", "d", "C", b.advice), listOf(r.name, r.description, r.unit, r.advice))
        assertEquals("CompatAdapter{descriptor=temp, d, C, GAUGE, DOUBLE}", a.toString())
    }

    @Test fun restoreCall() {
        val host = RestoreServiceHost().apply { response.putString("c", "1") }
        val a = CompatAdapter(restore.RestoreRequest(Bundle().apply { putString("k", "v") }), 0)
        val source = TaskSource()
        val client = RestoreClient(RestoreServiceProxy(host))
        a.accept(client, source)
        // The request bundle reaches the host, and the host's response bundle is read back from
        // the task.
        assertEquals("v", host.requests.single()!!.getString("k"))
        assertEquals("1", (source.task.g() as Bundle).getString("c"))
        host.failure = SecurityException()
        // A SecurityException from the host is thrown out of accept instead of being set on the
        // task.
        assertThrows(SecurityException::class.java) { a.accept(client, TaskSource()) }
    }

    @Test fun manifestParsing() {
        fun parse(s: InputStream) = CompatAdapter(14).parse(Uri.parse("https://e.com/a/m"), stream.DataSourceStream(s))
        val m = parse("<MPD><BaseURL>v.mp4</BaseURL></MPD>".byteInputStream()) as manifest.Manifest
        // The BaseURL is resolved against the manifest uri, replacing its last segment.
        assertEquals("MPD https://e.com/a/v.mp4", "${m.root} ${m.urls.single()}")
        // Malformed XML gives a ParseFailure flagged as malformed content, and an IOException from
        // the stream is rethrown as the same instance.
        assertTrue(assertThrows(errors.ParseFailure::class.java) { parse("<MPD><x></MPD>".byteInputStream()) }.contentIsMalformed)
        val io = IOException()
        assertSame(io, assertThrows(IOException::class.java) { parse(object : InputStream() { override fun read(): Int = throw io }) })
    }

    @Test fun eventSink() {
        val plugin = events.EventPlugin()
        val a = CompatAdapter(plugin, 0)
        a.onListen(0, EventOutputImpl(MessageBus(), "s"))
        assertNotNull(plugin.sink)
        // onListen installs the plugin's sink and onCancel clears it.
        a.onCancel(0)
        assertNull(plugin.sink)
    }

    @Test fun adCallback() {
        val loader = vl()
        val result = ads.AdResult()
        CompatAdapter(loader, 0).q(result)
        CompatAdapter(loader, 0).u(Exception("no fill"))
        // The loader records one event per call, checked here by type, payload and kind (19 and
        // 6).
        val (ok, fail) = loader.events
        assertTrue(ok is Nx && ok.result === result && ok.kind == 19)
        assertTrue(fail is cE && fail.message == "no fill" && fail.kind == 6)
    }

    @Test fun successCompletesTask() {
        val source = TaskSource()
        val record = InstrumentRecord(SharedState(), "n", "", "", InstrumentAdvice()).apply { taskSource = source }
        // onSuccess acts on the task source stored in the record, and the test then checks i() on
        // its task.
        CompatAdapter(record, 0).onSuccess(null)
        assertTrue(source.task.i())
    }

    @Test fun surfaceCleanup() {
        val request = CameraSurfaceRequest(Size(4, 4))
        var seen = false
        // The listener runs inline when the termination future completes and records whether
        // invalidate() returned false at that moment.
        request.terminationCompleter.future.addListener({ seen = !request.invalidate() }, Runnable::run)
        CompatAdapter(request, 17).onSurfaceCleanup()
        assertTrue(seen)
    }

    @Test fun serviceClientFactory() {
        val w = object : ServiceWrapper {}
        val a = CompatAdapter(support.ValuePair(w, object : timing.Clock {}), 0)
        val c = a.create() as ServiceClient
        // Each create() builds a new ServiceClient around the same wrapper.
        assertTrue(c.wrapper === w && a.create() !== c)
    }

    @Test fun resolutionAndLabel() {
        fun res(r: Int) = CompatAdapter(Size(640, 480), Rect(0, 0, 640, 480), r)
        val a = res(90)
        // Equality follows the rotation, and hashCode and toString come from value.
        assertEquals(a, res(90))
        assertNotEquals(a, res(0))
        assertEquals(a.value.hashCode(), a.hashCode())
        assertEquals(a.value.toString(), a.toString())
        val loader = javaClass.classLoader
        // Kind 11 around a class loader prints that loader in its label.
        assertEquals("ServiceLoaderComponentLoader{classLoader=$loader}", CompatAdapter(loader, 11).toString())
    }

    @Test fun jsonBody() {
        fun json(body: ByteArray) = StringWriter().also {
            JsonWriter(it).run { beginObject(); CompatAdapter(body, 0).writeTo(this); endObject(); close() }
        }.toString()
        // Three bytes are written as base64 AQID with a trailing newline, plus bodylength.
        assertEquals("""{"params":{"body":"AQID\n","bodylength":3}}""", json(byteArrayOf(1, 2, 3)))
        // A 12000-byte body is replaced by a 32-character digest and its length.
        assertTrue(json(ByteArray(12000)).matches(Regex("""\{"params":\{"bodydigest":"\w{32}","bodylength":12000}}""")))
    }

    @Test fun connectionCallbacks() {
        val got = ArrayList<Any?>()
        val conn = CompositeConnection(object : ConnectionCallbacks {
            override fun onConnected(b: Bundle?) { got += b }
            override fun onConnectionSuspended(c: Int) { got += c }
            override fun onConnectionFailed(r: ConnectionResult) { got += r }
        })
        val a = CompatAdapter(conn, 0)
        val hint = Bundle()
        a.onConnected(hint)
        // The second onConnected bundle is merged into the first, so hint gains x = 1, and the
        // callback sees one onConnected with hint.
        a.onConnected(Bundle().apply { putInt("x", 1) })
        conn.localResult = ConnectionResult.SUCCESS
        a.onConnected(null)
        assertEquals(1, hint.getInt("x"))
        a.onConnectionSuspended(3)
        // Suspension 3 sets suspending; the next suspension clears it and localResult, and both
        // reach the callback.
        assertTrue(conn.suspending)
        a.onConnectionSuspended(4)
        assertFalse(conn.suspending || conn.localResult != null)
        conn.localResult = ConnectionResult.SUCCESS
        a.onConnectionFailed(ConnectionResult(7))
        // With localResult set, the failure callback receives the connection's remoteResult.
        assertEquals(listOf(hint, 3, 4, conn.remoteResult), got)
    }

    @Test fun longListAndIntKinds() {
        // A long array becomes a GrowableLongList holding its values; null gives an empty list
        // with capacity 16.
        val list = CompatAdapter(longArrayOf(5, 7)).value as GrowableLongList
        assertArrayEquals(longArrayOf(5, 7), list.content.copyOf(list.size))
        val empty = CompatAdapter(null as LongArray?).value as GrowableLongList
        assertEquals(0 to 16, empty.size to empty.content.size)
        // Kind 6 and flagged kind 5 have a null value, kind 20 has an empty CopyOnWriteArrayList,
        // and kind 3 has a RetryPolicy of 5, 1.0 and false.
        assertNull(CompatAdapter(6).value)
        assertEquals(emptyList<Any>(), CompatAdapter(20).value as java.util.concurrent.CopyOnWriteArrayList<*>)
        assertEquals("5 1.0 false", (CompatAdapter(3).value as tracking.RetryPolicy).run { "$maxRetries $backoffMultiplier $flag" })
        assertNull(CompatAdapter(5, true).value)
        // getConfig returns the wrapped config object itself.
        object : registry.CameraConfig {}.let { assertSame(it, CompatAdapter(it, 0).getConfig()) }
    }
}
