/*
 * Tests one adapter class whose behaviour is chosen by the integer passed with its target. The
 * same constructor wraps image sources, event listeners, surface producers, content views, future
 * completers, insets dispatchers and success callbacks, and each test checks that one kind sends
 * its call to the matching target. Most tests build a target that records into a flag or list,
 * call one adapter method, and then assert on what the target recorded. Robolectric supplies the
 * Android framework classes, the application context and the captured logs.
 */
package app.camera.compat

import activity.*
import app.camera.compat.MultiDispatchAdapter as Mda
import android.content.ClipDescription
import android.graphics.*
import android.net.Uri
import android.util.Size
import android.view.*
import android.view.WindowInsets.Type.*
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.v_2
import bridge.*
import callbacks.*
import camera.*
import closeables.ClosableResource
import com.google.android.gms.tasks.Task
import concurrent.*
import container.ParsableBytes
import core.RequestListener
import coroutines.DeferredTask
import credentials.*
import extractor.SeiReader
import graphics.InsetsValue
import insets.*
import io.flutter.view.TextureRegistry.SurfaceProducer
import legacy.BaseContentInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication as app
import org.robolectric.shadows.ShadowLog
import registry.*
import results.ResultHandler
import ui.UiCallback
import view.WindowInsetsWrapper

@RunWith(RobolectricTestRunner::class)
class MultiDispatchAdapterTest {
    /**
     * Records whether close was called, so tests can assert that the adapter closes every image it
     * acquires.
     */
    private class Img : AutoCloseable { var closed = false; override fun close() { closed = true } }

    /**
     * Every acquireLatestImage call returns the same fixed image, which may be null.
     */
    private fun source(img: AutoCloseable?) = object : ImageSource { override fun acquireLatestImage() = img }
    /**
     * Each int is cut down to its low byte, so 0xFF becomes -1 as a Byte.
     */
    private fun bytes(vararg v: Int) = ParsableBytes(ByteArray(v.size) { v[it].toByte() })
    private val cc = intArrayOf(0x42, 0xFF, 0xFC, 0x94, 0x20, 0xFC, 0x94, 0x2C)

    /**
     * The loop applies the same checks to every entry in r.outputs.
     */
    @Test fun seiCaptions() {
        val r = SeiReader(2)
        // Kind 2 parses this frame at time 1000, and the expected timestamps show that it yields
        // two samples.
        Mda(r, 2).sendFrame(1000, bytes(4, 16, 0xB5, 0, 0x31, 0x47, 0x41, 0x39, 0x34, 3, *cc, 4, 10, 0xB5, 0, 0x2F, 3, 5, 0x41, 0xFF, 0xFC, 0x41, 0x42))
        // This frame yields no sample, because 2000 is absent from the expected timestamps.
        Mda(r, 2).sendFrame(2000, bytes(5, 2, *cc))
        // With kind 0 the same reader gains exactly one more sample, stamped 3000.
        Mda(r, 0).sendFrame(3000, bytes(*cc))
        for (out in r.outputs) {
            assertEquals(listOf(1000L, 1000L, 3000L), out.samples.map { it.first })
            // The first and third payloads equal cc without its first two bytes, so both frames
            // that carry cc give the same six-byte sample.
            assertArrayEquals(ByteArray(6) { cc[it + 2].toByte() }, out.samples[0].second)
            assertArrayEquals(bytes(0xFC, 0x41, 0x42).data, out.samples[1].second)
            assertArrayEquals(ByteArray(6) { cc[it + 2].toByte() }, out.samples[2].second)
        }
    }

    /**
     * The processor reads its own pendingCount while it is being called. Seeing 1 there means kind
     * 7 counts the frame before calling the processor, and the image must still be closed
     * afterwards.
     */
    @Test fun countedFrame() {
        var counted = -1
        // lateinit lets the lambda refer to the processor that it is being assigned to.
        lateinit var p: FrameProcessor
        p = FrameProcessor { counted = p.pendingCount }
        val img = Img()
        Mda(p, 7).onImageAvailable(source(img))
        assertTrue(counted == 1 && img.closed)
    }

    /**
     * Even for a target that takes no image, the adapter must close the image it acquired and log
     * the discard under the CaptureNode tag.
     */
    @Test fun strayImage() {
        val (img, adapter) = Img() to Mda(BaseContentInfo(null, null, null), 0)
        adapter.onImageAvailable(source(img))
        assertTrue(img.closed)
        assertTrue(ShadowLog.getLogsForTag("CaptureNode")[0].msg.startsWith("Discarding ImageProxy which was inadvertently acquired: "))
        // An acquire that throws IllegalStateException must not escape onImageAvailable, so the
        // test passes only if this call returns normally.
        adapter.onImageAvailable(object : ImageSource { override fun acquireLatestImage() = throw IllegalStateException() })
    }

    @Test fun event() {
        var got: Any? = null
        val e = CameraEvent()
        // Kind 3 forwards the event object itself, and assertSame rules out a copy.
        Mda(object : CameraEventListener { override fun onEvent(event: CameraEvent) { got = event } }, 3).onEvent(e)
        assertSame(e, got)
    }

    /**
     * The recorded calls require this order: register the cleanup callback, size the producer to
     * the request's 1280x720, and then fetch the surface.
     */
    @Test fun previewSurface() {
        val calls = ArrayList<Any>()
        val surface = Surface(SurfaceTexture(0))
        var cb: SurfaceProducer.Callback? = null
        val producer = object : SurfaceProducer {
            override fun setCallback(callback: SurfaceProducer.Callback?) { calls += "cb"; cb = callback }
            override fun setSize(width: Int, height: Int) { calls += "${width}x$height" }
            override fun getSurface(): Surface { calls += "get"; return surface }
        }
        val request = CameraSurfaceRequest(Size(1280, 720))
        Mda(plugin.PreviewHost(), producer).onSurfaceRequest(request)
        assertEquals(listOf("cb", "1280x720", "get"), calls)
        assertSame(surface, request.surface)
        // Cleanup must release the surface. The loop gives the release up to 501 checks of 10 ms
        // each to finish asynchronously.
        cb!!.onSurfaceCleanup()
        for (i in 0..500) if (surface.isValid) Thread.sleep(10)
        assertFalse(surface.isValid)
    }

    /**
     * The listener must receive the content URI, a source of 2 for flag 1, the link URI, and the
     * InputContentInfo in its extras.
     */
    @Test fun commitContent() {
        val view = v_2(app())
        var taken: ContentInfo? = null
        var keep = false
        // Returning null consumes the content and makes commit return true. Returning info hands
        // the content back, and the second commit then reports false.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, info -> taken = info; if (keep) info else null }
        val (uri, link) = Uri.parse("content://a") to Uri.parse("http://b")
        val content = CompatAdapter(uri, ClipDescription("", arrayOf("image/gif")), link)
        assertTrue(Mda(view, 0).commitContent(content, 1, null))
        taken!!.run {
            assertEquals(listOf(uri, 2, link), listOf(clip.getItemAt(0).uri, source, linkUri))
            assertNotNull(extras!!.getParcelable<InputContentInfo>("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        }
        keep = true
        // With flags 0 and the listener returning the payload, commit reports false.
        assertFalse(Mda(view, 0).commitContent(content, 0, null))
    }

    /**
     * A permission request that throws SecurityException makes commitContent return false without
     * reaching the listener.
     */
    @Test fun commitDenied() {
        val view = v_2(app())
        var called = false
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, _ -> called = true; null }
        val denied = object : ContentInfoImpl by BaseContentInfo(Uri.EMPTY, ClipDescription("", arrayOf("a/b")), null) {
            override fun requestPermission() = throw SecurityException()
        }
        assertFalse(Mda(view, 0).commitContent(CompatAdapter(denied, 0), 1, null) || called)
    }

    /**
     * Kind 4 names the completer after the listener's tag and completes it with the value passed
     * to onCompleted.
     */
    @Test fun requestCompleter() {
        val (l, c) = RequestListener("r") to FutureCompleter()
        assertEquals("RequestCompleteListener[r]", Mda(l, 4).attachCompleter(c))
        l.onCompleted(1)
        assertEquals(1, c.value)
    }

    /**
     * Kind 5 releases and removes every camera at once. It completes the completer only after all
     * cameras report closed and the executor runs the single queued task.
     */
    @Test fun shutdown() {
        val repo = CameraRepository()
        val cams = listOf("0", "1").map { CameraRepository.Camera(it).also { c -> repo.cameras[it] = c } }
        // The executor only queues runnables, which lets the test decide when the completion runs.
        val (ran, c) = ArrayList<Runnable>() to FutureCompleter()
        assertEquals("CameraX shutdownInternal", Mda(CameraCore(repo) { ran += it }, 5).attachCompleter(c))
        assertTrue(repo.cameras.isEmpty() && cams.all { it.released })
        cams[0].closed.set(null)
        // One camera is still open, so nothing is scheduled yet.
        assertTrue(ran.isEmpty())
        cams[1].closed.set(null)
        assertFalse(c.isDone)
        // Once both cameras are closed exactly one runnable is queued, and running it completes
        // the future.
        ran.single().run()
        assertTrue(c.isDone)
    }

    /**
     * With no cameras, completion depends only on the repository's deinit future. A fresh
     * repository completes at once, while one holding an unset future keeps the completer pending
     * until that future is set.
     */
    @Test fun shutdownNoCameras() {
        val (c, c2, pending) = List(3) { FutureCompleter() }
        Mda(CameraCore(CameraRepository(), Runnable::run), 5).attachCompleter(c)
        val repo = CameraRepository().apply { deinitFuture = pending.future }
        Mda(CameraCore(repo, Runnable::run), 5).attachCompleter(c2)
        assertTrue(c.isDone && !c2.isDone)
        pending.set(null)
        assertTrue(c2.isDone)
    }

    /**
     * Kind 14 stores the completer on the repository instead of completing it.
     */
    @Test fun repositoryDeinit() {
        val (repo, c) = CameraRepository() to FutureCompleter()
        assertEquals("CameraRepository-deinit", Mda(repo, 14).attachCompleter(c))
        assertSame(c, repo.deinitCompleter)
    }

    /**
     * Kind 1 links each deferred task to its completer. A value, a cancellation and a failure map
     * to the completer's value, cancelled state and error respectively.
     */
    @Test fun deferred() {
        val (d, c) = List(3) { DeferredTask() } to List(3) { FutureCompleter() }
        for (i in 0..2) assertEquals("Deferred.asListenableFuture", Mda(d[i], 1).attachCompleter(c[i]))
        d[0].complete(5)
        d[1].cancel()
        d[2].fail(Error("x"))
        assertEquals(listOf(5, true, "x"), listOf(c[0].value, c[1].isCancelled, c[2].error!!.message))
    }

    /**
     * The visible status bar (24 at the top) and the tappable element (48 at the bottom) combine
     * into 0,24,0,48 on the dispatcher. Clients instead receive the status bar value that ignores
     * visibility, 0,30,0,0.
     */
    @Test fun insetsFanOut() {
        val insets = WindowInsets.Builder()
            .setInsets(statusBars(), Insets.of(0, 24, 0, 0))
            .setInsets(tappableElement(), Insets.of(0, 0, 0, 48))
            .setInsetsIgnoringVisibility(statusBars(), Insets.of(0, 30, 0, 0)).build()
        val order = ArrayList<Int>()
        val d = InsetsDispatcher()
        for (i in 0..1) d.clients += InsetsClient { a, s -> order += i; assertEquals(InsetsValue(0, 30, 0, 0), s) }
        val (w, v) = WindowInsetsWrapper(insets) to View(app())
        // The same wrapper instance is returned, not consumed or replaced.
        assertSame(w, Mda(d, 0).onApplyWindowInsets(v, w))
        assertEquals(InsetsValue(0, 24, 0, 48), d.insets)
        Mda(d, 0).onApplyWindowInsets(v, WindowInsetsWrapper(insets))
        // Only two entries were recorded across two applies with equal insets. So only one apply
        // reached the clients, and it called the last-added client first.
        assertEquals(listOf(1, 0), order)
    }

    /**
     * Kind 0 with a closable target closes it when the task completes.
     */
    @Test fun closeOnComplete() {
        var closed = false
        Mda(object : ClosableResource { override fun close() { closed = true } }, 0).onComplete(Task<Any?>())
        assertTrue(closed)
    }

    /**
     * Kinds 9, 10 and 11 forward success values to three different callback types, in call order.
     */
    @Test fun credentialSuccess() {
        val got = ArrayList<Any?>()
        Mda(CredentialCallback(got::add), 9).onSuccess(9)
        Mda(CredentialListener(got::add), 10).onSuccess(10)
        Mda(CredentialHandler(got::add), 11).onSuccess(11)
        assertEquals(listOf(9, 10, 11), got)
    }

    /**
     * Several kinds share a target type, and kind 99 reaches a BridgeCallback just as kind 25
     * does.
     */
    @Test fun successForwarding() {
        val got = ArrayList<Any?>()
        val add: (Any?) -> Unit = { got += it }
        val targets = mapOf(
            13 to SuccessCallback(add), 16 to SuccessCallback(add), 18 to ResultHandler(add), 22 to ResultHandler(add),
            19 to UiCallback(add), 24 to ActivityResultHandler(add), 26 to ActivityResultCallback(add),
            27 to ActivityResultCallback(add), 25 to BridgeCallback(add), 99 to BridgeCallback(add),
        )
        for ((kind, target) in targets) Mda(target, kind).onSuccess(kind)
        // mapOf keeps insertion order, so the received values must match the kinds in the order
        // they were listed.
        assertEquals(targets.keys.toList(), got)
    }
}
