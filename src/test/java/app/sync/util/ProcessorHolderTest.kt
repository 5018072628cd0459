/*
 * Tests a holder whose constructor arguments choose the role it plays. The roles include camera
 * session callbacks, surface-output errors, identity revocation, view factories, toString
 * building, RPC task results and stream-spec computation. Others cover preference storage,
 * constraint XML parsing, motion and scanner events, file locks, crash export and scope maps. Each
 * test builds a holder for one role, calls that role's method and asserts on the collaborators it
 * changed.
 */
package app.sync.util

import android.content.res.XmlResourceParser
import android.graphics.*
import android.media.MediaCodec.CryptoInfo
import android.os.*
import android.util.*
import android.view.*
import android.widget.EditText
import app.sync.util.ProcessorHolder as PH
import cameraconfig.*
import cameradevice.*
import capture.CameraUseCase
import channels.*
import identity.*
import io.flutter.embedding.android.W_2
import java.io.*
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException as Cancel
import kotlin.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import processing.*
import scopes.*
import textwatch.*

@RunWith(RobolectricTestRunner::class)
class ProcessorHolderTest {
  // A getter, so every use fetches the current application.
  private val ctx get() = org.robolectric.RuntimeEnvironment.getApplication()
  // Runs everything posted to the main looper, which is needed for work the holder posts instead
  // of running inline.
  private fun idle() = org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()
  private fun <T> eq(a: T, b: T) = assertEquals(a, b)

  // Kind 1 success moves the camera to CONFIGURED, and a cancellation is ignored. An IOException
  // sets error code 4 but replaces the capture session only when the failing session is the
  // current one. A SurfaceClosedError reaches session callbacks as SURFACE_NEEDS_RESET once the
  // looper runs.
  @Test fun configure() {
    val c = CameraHandle(2)
    val s = c.captureSession
    PH(1, c, s).onSuccess(null)
    eq(CameraState.CONFIGURED, c.state)
    c.setState(CameraState.OPENED, null, false)
    PH(1, c, s).onError(Cancel())
    for (x in listOf(CaptureSession(), s)) {
      PH(1, c, x).onError(IOException())
      eq((x === s) to 4, (c.captureSession !== s) to c.error!!.code)
    }
    var got: Any? = null
    c.attachState.sessions += CameraHandle.Session(listOf(1)) { _, e -> got = e }
    PH(1, c, s).onError(SurfaceClosedError(1))
    idle()
    eq("SURFACE_NEEDS_RESET", got)
  }
  // A consumer that throws cancellation makes onSuccess throw too. Errors on targets 2 and 3 are
  // logged at DEBUG and WARN respectively.
  @Test fun surfaceOutput() {
    val so = sizing.OutputSizeSorter(null, null)
    so.outputConsumer = OutputConsumer { throw Cancel() }
    assertThrows(Cancel::class.java) { PH(8, so, null).onSuccess(ProcessedOutput()) }
    for (t in 2..3) PH(8, so, OutputTarget(t)).onError(Cancel())
    eq(listOf(Log.DEBUG, Log.WARN), ShadowLog.getLogsForTag("SurfaceProcessorNode").map { it.type })
  }
  // For both statuses the service records one call of 3, the request string and the revoke_access
  // list. The value appended from the task must be true only for status 0.
  @Test fun revokeAccess() {
    for (st in 0..1) {
      val svc = IdentityService(st)
      val src = tasks.TaskSource()
      PH(0, com.google.android.gms.auth.api.identity.RevokeAccessRequest("a"), IdentityApi()).accept(IdentityClientImpl(svc), src)
      eq(listOf(3, "a", listOf("revoke_access"), st == 0), svc.calls.single() + src.task.i())
    }
  }
  // The created client holds the holder's context and the component produced by the lazy
  // dependency.
  @Test fun componentFactory() {
    val c = components.SharedComponent()
    val f = PH(appcontext.ContextHolder(ctx), components.LazyDependency { c }, null).createView() as features.FeatureClient
    eq(ctx to c, f.context to f.component)
  }
  // toString gives the simple class name and then the params in insertion order, printing null as
  // null.
  @Test fun describe() {
    val h = PH(Any())
    h.addParam(1, "w")
    h.addParam(null, "x")
    eq("Object{w=1, x=null}", h.toString())
    val i = Insets.of(0, 2, 0, 0)
    eq("Bounds{lower=$i upper=${Insets.NONE}}", PH(WindowInsetsAnimation.Bounds(i, Insets.NONE)).toString())
  }
  // An empty key makes the client throw IOException. handleTaskResult returns the same task for
  // that failure and for a reply keyed "x", but a different task for a reply keyed
  // google.messenger.
  @Test fun rpcRetry() {
    fun rpc(k: String) = rpc.RpcClient { if (k == "") throw IOException() else Bundle().apply { putString(k, k) } }
    val h = PH(0, Bundle(), rpc("r"))
    for (k in listOf("", "x", "google.messenger")) rpc(k).sendRequest(Bundle()).let {
      eq(k.length > 1, h.handleTaskResult(it) !== it)
    }
  }
  // The attached and the new use case both get the 4x3 size, and the frame-rate limit is the
  // camera's 30. With no new use cases the result is Int.MAX_VALUE and the attached spec
  // unchanged. An unknown camera id, or a new use case that is also attached, raises
  // IllegalArgumentException.
  @Test fun streamSpecs() {
    val sz = Size(4, 3)
    val sizes = mapOf(ImageFormat.PRIVATE to listOf(Size(16, 9), sz))
    val h = PH(DeviceConfigFactory { null })
    h.setSurfaceManager(SurfaceManager(mapOf("0" to SurfaceManager.Combinations(sizes, 30))))
    val (at, nu) = listOf(sz, null).map { CameraUseCase(UseCaseSettings(mapOf()), it?.let(::StreamSettings), listOf<Any>()) }
    fun run(n: List<CameraUseCase>, a: CameraUseCase = at, id: String = "0") = h.computeSuggestedStreamSpecs(0,
      CameraDetails(id, Rect(0, 0, 8, 6), sizes), ArrayList(n), arrayListOf(a), CameraSettings(), Range(0, 0), false)
    val r = run(listOf(nu))
    eq(30 to listOf(sz, sz), r.maxFrameRate to listOf(at, nu).map { r.specs[it]!!.resolution })
    eq(Int.MAX_VALUE to mapOf(at to at.attachedSpec), run(listOf()).let { it.maxFrameRate to it.specs })
    assertThrows(IllegalArgumentException::class.java) { run(listOf(nu), id = "9") }
    assertThrows(IllegalArgumentException::class.java) { run(listOf(nu), nu) }
  }
  // Consuming the sent configuration removes it from the pending list.
  @Test fun settingsQueue() {
    val q = configqueue.ConfigurationQueue()
    val a = settings.SentConfiguration(1)
    q.pending += a
    PH(0, q, a).onConsumed(null)
    assertTrue(q.pending.isEmpty())
  }
  // The application's source directory becomes the chain's only source, and the pipeline stages
  // must appear in exactly this order.
  @Test fun pipeline() {
    ctx.applicationInfo.sourceDir = "/a"
    val h = PH(ctx, 5)
    eq(listOf("/a"), (h.secondary as stagechain.StageChain).sources)
    eq("IndexedStage ContextStage BasicStage DefaultStage IndexedStage StageHolder",
      h.createPipeline().stages.joinToString(" ") { it.javaClass.simpleName })
  }
  // With two tracked items the count becomes 2.
  @Test fun trackerReset() {
    val t = counting.CountingTracker(listOf(1, 2))
    PH(0, null, t).resetCount()
    eq(2, t.count)
  }
  // A second save under the same key replaces the first, and a null value or a missing key reads
  // back as null. The trigger aborts every insert, so saving b throws and leaves no row behind.
  @Test fun preferences() {
    val db = androidx.work.impl.WorkDatabase()
    val h = PH(db)
    h.saveItem(Preference("k", 5))
    h.saveItem(Preference("k", 6))
    h.saveItem(Preference("n", null))
    db.database.execSQL("CREATE TRIGGER t BEFORE INSERT ON Preference BEGIN SELECT RAISE(ABORT,'');END")
    assertThrows(Exception::class.java) { h.saveItem(Preference("b", 1)) }
    eq(listOf(6L, null, null, null), listOf("k", "n", "x", "b").map(h::getLongPreference))
  }
  @Test fun decodeCallback() {
    val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    val back = ArrayList<Bitmap>()
    // A null outcome passes the bitmap to the callback. An IOException outcome is thrown out of
    // onBitmapReady and never reaches the callback.
    for (x in listOf(null, IOException())) runCatching { PH(0, decoding.DecodeOutcome(x), null).onBitmapReady({ back += it }, bmp) }
      .let { eq(x, it.exceptionOrNull()) }
    eq(listOf(bmp), back)
  }
  // The proxy sends methods that the pull parser implements to the parser and all others to the
  // attribute set. A set without an id is not stored, while one with id #12 is stored under 12
  // with constraints 1 and 2, keeping Layout attribute w.
  @Test fun constraintSet() {
    val sets = SparseArray<Any>()
    for (x in listOf("", " id='#12'")) {
      val p = Xml.newPullParser()
      p.setInput(StringReader("<ConstraintSet$x><Constraint id='#1'/><Constraint id='#2'><Layout w='3'/></Constraint></ConstraintSet>"))
      p.nextTag()
      val a = Xml.asAttributeSet(p)
      PH(0, sets, null).parseConstraintSet(ctx, java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(XmlResourceParser::class.java)) { _, m, r -> m.invoke(if (m.declaringClass.isInstance(p)) p else a, *r.orEmpty()) } as XmlResourceParser)
    }
    val c = (sets[12] as constraints.ConstraintSetData).constraints
    eq(listOf(1, setOf(1, 2), "3"), listOf(sets.size(), c.keys, c[2]!!.layout.values["w"]))
  }
  // Asking for time 2 returns that event and drops it and every earlier entry from both the map
  // and the queue, so a second request for 2 returns null.
  @Test fun motionEvents() {
    val h = PH(16)
    val m = h.primary as LongSparseArray<Any>
    val q = h.secondary as java.util.Queue<Long>
    val ev = (1L..3L).associateWith { MotionEvent.obtain(0, it, 0, 0f, 0f, 0) }
    ev.forEach { (t, e) -> m.put(t, e); q += t }
    assertSame(ev[2L], h.takeEvent(W_2(2)))
    eq(listOf(null, listOf(3L), null), listOf(m[1], q.toList(), h.takeEvent(W_2(2))))
  }
  // Only the map posted while a listen is active is sent; the map posted after cancel never
  // arrives.
  @Test fun scannerEvents() {
    val got = ArrayList<Any?>()
    val cd = StandardCodec.INSTANCE
    val m = object : BinaryMessenger() {
      override fun send(c: String, b: ByteBuffer?, r: ((ByteBuffer?) -> Unit)?) =
        if (r == null) got += cd.decodeMessage(b) else super.send(c, b, r)
    }
    val h = PH(m)
    for (call in listOf("listen", "cancel")) {
      m.send("dev.steenbakker.mobile_scanner/scanner/event", cd.encodeMessage(listOf(call, null))) {}
      h.postEvent(mapOf(1 to call))
      idle()
    }
    eq(listOf(listOf(mapOf(1 to "listen"))), got)
  }
  // The lock is held exclusively: a second acquire returns null until the first lock is released.
  @Test fun fileLock() {
    val l = PH.acquireFileLock(ctx)!!
    assertNull(PH.acquireFileLock(ctx))
    l.unlock()
    PH.acquireFileLock(ctx)!!.unlock()
  }
  // A message-less Error is exported as a FATAL record with its type and an empty message. When
  // export fails, the exception propagates and an error is logged under SdkLogger.
  @Test fun crashReport() {
    val t = otel.TelemetryClientImpl()
    val h = PH(t, object : crash.SdkLogger {})
    // Starts the suspend call on the current thread, and getOrThrow rethrows any failure it ends
    // with.
    fun save(e: Throwable) = suspend { h.saveCrashReport(Thread(), e) }
      .startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
    save(Error())
    val r = t.exported.single()
    eq(listOf("", "java.lang.Error", logrecords.LogSeverity.FATAL), listOf(r["exception.message"], r["exception.type"], r["severity"]))
    t.failure = RuntimeException("x")
    assertThrows(RuntimeException::class.java) { save(Error()) }
    eq(Log.ERROR, ShadowLog.getLogsForTag("SdkLogger").last().type)
  }
  // Removing a scope deletes its own entry and takes it out of every value's scope list. A value
  // left with one scope keeps that scope, and a value whose only scope was removed is dropped.
  @Test fun scopeRemoval() {
    val h = PH(0)
    val v = h.primary as ScopeMap
    val sm = h.secondary as ScopeMap
    val (s, o) = List(2) { composition.CompositionScope() }
    sm.set(s, MutableScopeList(1, 2))
    sm.set(o, 1)
    v.set(1, MutableScopeList(s, o))
    v.set(2, s)
    h.removeScope(s)
    eq(listOf(null, o, null, 1), listOf(sm.get(s), v.get(1), v.get(2), sm.get(o)))
    h.removeScope(o)
    assertNull(v.get(1))
  }
  // Both holders share one editable factory instance, and setting "hi" records the changed range
  // 0..1 in the watcher.
  @Test fun editText() {
    val e = EditText(ctx)
    val h = PH(e)
    val f = WatcherEditableFactory.instance
    PH(EditText(ctx))
    assertSame(f, WatcherEditableFactory.instance)
    e.setText("hi")
    eq(listOf(0..1), (h.secondary as EditTextWatcher).changed)
  }
  // Each of these constructors sets a secondary object, while the int-and-boolean constructor
  // leaves primary null.
  @Test fun otherConstructors() {
    for (h in listOf(PH(ctx, 1), PH(CryptoInfo()), PH(object : nodes.NodeSource {}), PH(17), PH(18))) assertNotNull(h.secondary)
    assertNull(PH(1, true).primary)
  }
}
