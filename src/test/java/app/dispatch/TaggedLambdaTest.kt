/*
 * Tests a single-argument lambda whose invoke does a different job for each integer tag, applied
 * to a captured receiver. The jobs range from menu and text-selection handling to state cells,
 * shutting down recomposition, bank-account results and fragment containers. Most tests go through
 * run, which builds a fresh lambda for one tag and receiver, invokes it once, and then asserts on
 * the receiver's state or on the returned value. The traversal and stripe tests build lambdas
 * directly, to nest one lambda inside another or to use the two-argument constructor.
 */
package app.dispatch

import android.graphics.*
import android.util.Size
import android.view.View
import androidx.fragment.app.*
import cameraconfig.UseCaseSettings as C
import com.stripe.android.*
import com.stripe.android.model.*
import com.stripe.android.model.StripeIntent.Status.*
import com.stripe.android.payments.bankaccount.navigation.*
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult as R
import descriptors.DescriptorBuilder
import events.Event
import fonts.*
import indicators.*
import java.util.concurrent.*
import links.*
import menu.MenuScope
import menustate.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.*
import runtime.RecomposeState as State
import saveable.*
import snapshots.*
import textfield.*
import units.PixelDensity

@RunWith(RobolectricTestRunner::class)
class TaggedLambdaTest {
    /**
     * Used only as the polymorphic base class in the descriptors test, where its simple name
     * appears in the expected serial name.
     */
    class Shape

    /**
     * Expected message for both the job's cancellation and the loop's close cause.
     */
    private val msg = "Recomposer effect job completed"

    /**
     * The third constructor argument is always null here. The result is whatever invoke returns,
     * which several tests cast or compare.
     */
    private fun run(tag: Int, c: Any?, a: Any?) = TaggedLambda(tag, c, null).invoke(a)

    /**
     * Tag 0 reads the menu local provided on the node at call time, so changing the provided value
     * between calls changes what the node receives.
     */
    @Test fun menuLocal() {
        val seen = mutableListOf<Any?>()
        val node = ContextMenuSourceNode { _, v -> seen += v }
        for (x in listOf("a", "b")) {
            nodes.NodeLocals.provide(node, locals.UiLocals.menuLocal, x)
            run(0, node, MenuScope())
        }
        assertEquals(listOf("a", "b"), seen)
    }

    @Test fun traversal() {
        val scope = MenuScope()
        var got: Any? = null
        // Tag 1 wraps tag 2, so visiting a data node hands it the inner lambda's scope and returns
        // true, while visiting null throws.
        val visit = TaggedLambda(1, TaggedLambda(2, scope, null), null)
        assertEquals(true to scope, visit(TextContextMenuDataNode { got = it }) to got)
        assertThrows(IllegalStateException::class.java) { visit(null) }
    }

    /**
     * Tag 3 returns a disposal handle, and disposing it closes the menu owner.
     */
    @Test fun disposal() {
        val o = MenuStateOwner().apply { isOpen = true }
        (run(3, o, runtime.EffectScope()) as MenuStateDisposal).dispose()
        assertFalse(o.isOpen)
    }

    @Test fun sink() {
        var n = 0
        // Tag 4 forwards the event to the sink exactly once.
        run(4, object : callbacks.EventSink { override fun send(e: Event) { n++ } }, Event())
        assertEquals(1, n)
    }

    /**
     * Tag 5 applies a pointer change at x=30 to the selection gestures. For "hello" the change is
     * consumed and the selection becomes 1..3. For empty text it is left unconsumed.
     */
    @Test fun drag() {
        fun drag(t: String) = TextFieldSelectionState(TextFieldValue(TextFieldValue.Text(t), 1), TextLayoutState(TextLayoutResult(t.length, 10f)))
            .let { s -> pointer.PointerChange(PointF(30f, 0f)).also { run(5, selection.TextSelectionGestures(s), it) } to s.value }
        val (c, v) = drag("hello")
        assertEquals(listOf(true, 1, 3), listOf(c.isConsumed, v.selectionStart, v.selectionEnd))
        assertFalse(drag("").first.isConsumed)
    }

    /**
     * Tags 6 and 7 scale a shared threshold by the density, so with density 2 each result is twice
     * the constant whatever the second argument is.
     */
    @Test fun thresholds() {
        assertEquals(2 * IndicatorSizes.threshold, run(6, IndicatorState(PixelDensity(2f)), 5f))
        assertEquals(2 * SwipeSizes.threshold, run(7, PixelDensity(2f), 0f))
    }

    /**
     * Tag 8 attaches the listener to UrlLink and ClickableLink items that have none, copying url,
     * styles, range and tag. A range whose link already has a listener, or whose item is not a
     * link, comes back as the same instance.
     */
    @Test fun links() {
        val l = LinkListener {}
        fun add(r: AnnotatedRange<*>) = run(8, l, r) as AnnotatedRange<*>
        val c = add(AnnotatedRange(UrlLink("u", null, "s"), 2, 5, "t"))
        val u = c.item as UrlLink
        assertEquals(listOf(l, "u", "s", 2, 5, "t"), listOf(u.listener, u.url, u.styles, c.start, c.end, c.tag))
        assertSame(l, (add(AnnotatedRange(ClickableLink("k", null), 0, 1)).item as ClickableLink).listener)
        for (r in listOf(AnnotatedRange(UrlLink("u", l), 0, 1), AnnotatedRange("x", 0, 1))) assertSame(r, add(r))
    }

    /**
     * Given an error, tag 10 moves the loop to ShuttingDown, cancels the job with the fixed
     * message and the error as cause, and clears the pending continuation. ShutDown and the close
     * cause appear only after the job finishes.
     */
    @Test fun recomposer() {
        val job = RunnerJob()
        val loop = RecomposeLoop(job).apply { pendingContinuation = 1 }
        val err = Exception()
        run(10, loop, err)
        val ce = job.cancelCause!!
        assertEquals(listOf(State.ShuttingDown, msg, err, null), listOf(loop.stateFlow.value, ce.message, ce.cause, loop.pendingContinuation))
        job.finish()
        assertEquals(State.ShutDown to err, loop.stateFlow.value to loop.closeCause)
        // A loop built without a job goes straight to ShutDown when given null, and its close
        // cause carries the same message.
        val idle = RecomposeLoop().also { run(10, it, null) }
        assertEquals(State.ShutDown to msg, idle.stateFlow.value to idle.closeCause?.message)
    }

    /**
     * Tags 11 to 14 and tag 18 each store the argument in a different value cell, and tag 9
     * records it as the sink's latest value.
     */
    @Test fun setters() {
        val f = FloatCell(); val i = IntCell(); val l = LongCell(); val o = ObjectCell<Any?>(null); val v = cells.ValueCell()
        val s = ValueSinkImpl()
        run(11, f, 1f); run(12, i, 2); run(13, l, 3L); run(14, o, "o"); run(18, v, "v"); run(9, s, "s")
        assertEquals(listOf(1f, 2, 3L, "o", "v", "s"), listOf(f.floatValue, i.intValue, l.longValue, o.getValue(), v.getValue(), s.latest))
    }

    /**
     * Tag 15 adds any argument to the observed set. Only tracked states get recordRead, with
     * reader kind 4, which is why mask ends at exactly 4.
     */
    @Test fun readObserver() {
        val q = readtracking.ObservedValues()
        var mask = 0
        val st = object : TrackedState { override fun recordRead(readerKind: Int) { mask += readerKind } }
        run(15, q, st); run(15, q, "p")
        assertTrue(mask == 4 && st in q && "p" in q)
    }

    /**
     * Tags 16 and 19 submit work to the executor instead of calling handlers inline, so nothing is
     * seen until the queued runnables run.
     */
    @Test fun executors() {
        val jobs = ArrayList<Runnable>()
        val ex = Executor { jobs += it }
        val got = mutableListOf<Any>()
        val e = tracking.TrackedEvent()
        run(16, queue.EventQueue(ex).apply { handlers.add { got += it } }, e)
        run(19, eventlisteners.EventListener(ex) { got += it }, e)
        assertTrue(got.isEmpty())
        jobs.forEach { it.run() }
        assertEquals(listOf(e, e), got)
    }

    /**
     * The expected typeface is the default family at weight 700, italic, even though the request
     * names monospace.
     */
    @Test fun font() {
        val tf = run(17, FontResolver(), FontRequest(Typeface.MONOSPACE, 700, 1, 0, null))
        assertEquals(Typeface.create(Typeface.DEFAULT, 700, true), tf)
    }

    /**
     * Tag 20 sets the use case's target rotation and notifies its listeners. Going from 1 to 0
     * swaps 1920x1080 to 1080x1920, while going from 0 to 2 leaves the size as it was.
     */
    @Test fun rotation() {
        fun rotate(from: Int, to: Int): Any? {
            val u = capture.CameraUseCase(C(mapOf(C.ROTATION to from, C.RESOLUTION to Size(1920, 1080))), null, listOf(0))
            var seen: C? = null
            u.listeners.add { seen = it.currentConfig }
            run(20, cameraview.CameraSession(u), to)
            return seen!!.rotationOr(-1) to seen!!.optionOr(C.RESOLUTION, null)
        }
        assertEquals(0 to Size(1080, 1920), rotate(1, 0))
        assertEquals(2 to Size(1920, 1080), rotate(0, 2))
    }

    /**
     * Tag 21 returns true with no registry. With a registry it returns false for a plain object
     * and true for a string.
     */
    @Test fun canSave() {
        val r = RegistryHolder(SaveableRegistry())
        assertEquals(listOf(true, false, true), listOf(run(21, RegistryHolder(null), Any()), run(21, r, Any()), run(21, r, "s")))
    }

    /**
     * Tag 22 records the value as read in the current scope with the current token, and maps the
     * value back to that scope.
     */
    @Test fun scopeRead() {
        val m = ScopeMap().apply { currentScope = "s"; currentToken = 7 }
        val o = SnapshotObserver().apply { currentMap = m }
        val v = Any()
        run(22, o, v)
        val reads = m.scopeReads["s"]!!
        assertEquals(listOf(reads, 7, setOf("s")), listOf(m.currentScopeReads, reads[v], m.valueScopes[v]))
    }

    /**
     * Tag 23 turns each result into a single-entry map. A completed intent becomes its id under
     * paymentIntent or setupIntent, chosen by the flag. A payment intent not awaiting confirmation
     * and a cancellation both become the Canceled error, and a failure carries its message.
     */
    @Test fun bankAccount() {
        val out = mutableListOf<Any?>()
        fun r(res: R, pi: Boolean = true) = run(23, bankaccount.BankAccountCollector({ out += it }, pi), res)
        fun done(i: StripeIntent) = R.Completed(CollectBankAccountResponse(i))
        r(done(PaymentIntent("p", RequiresConfirmation)))
        r(done(SetupIntent("s", RequiresConfirmation)), false)
        r(done(PaymentIntent("p", RequiresPaymentMethod)))
        r(R.Cancelled)
        r(R.Failed(Exception("boom")))
        val c = "Canceled" to "Bank account collection was canceled."
        // Error entries are keyed "error" and read as code and message; other entries are read by
        // id.
        assertEquals(listOf("paymentIntent" to "p", "setupIntent" to "s", c, c, "Failed" to "boom"), out.map {
            val (k, v) = (it as Map<*, *>).entries.single()
            (v as Map<*, *>).let { m -> if (k == "error") m["code"] to m["message"] else k to m["id"] }
        })
    }

    /**
     * Tag 24 completes the future normally with null even though it is given an exception.
     */
    @Test fun completion() {
        val s = flows.CompletableSource().also { run(24, it, Exception()) }.future
        assertTrue(s.isDone && s.get() == null)
    }

    /**
     * Tag 25 adds a type element and a value element to the builder and copies the annotations,
     * while tag 28 copies only the annotations.
     */
    @Test fun descriptors() {
        val ann = listOf<Annotation>(Deprecated("x"))
        val b = DescriptorBuilder("p")
        run(25, polymorphic.PolymorphicDescriptorSource(Shape::class, ann), b)
        assertEquals(listOf("type" to "kotlin.String", "value" to "kotlinx.serialization.Polymorphic<Shape>"),
            b.elements.map { it.first to it.second.serialName })
        assertEquals(listOf(ann, ann), listOf(b.annotations, DescriptorBuilder("o").also { run(28, builtins.AnnotationSource(ann), it) }.annotations))
    }

    /**
     * While stateSaved is true, the first tag 26 call keeps the fragment under id 42. Once the
     * flag is cleared, the same call leaves the container with no children.
     */
    @Test fun fragment() {
        val ctx = org.robolectric.RuntimeEnvironment.getApplication()
        val box = FragmentContainerView(ctx).apply { id = 42 }
        val f = J_2().apply { containerId = 42; view = View(ctx).also { box.addView(it) } }
        val m = k0_2().apply { added += f; stateSaved = true }
        run(26, m, box)
        assertSame(f, m.C(42))
        m.stateSaved = false
        run(26, m, box)
        assertEquals(null to 0, m.C(42) to box.childCount)
    }

    /**
     * Tag 27 returns the held result regardless of its argument.
     */
    @Test fun holder() = assertEquals("r", run(27, usecases.ResultHolder("r"), null))

    /**
     * The two-argument constructor with -1 builds a relay starter from the given host and the
     * controller's launcher string.
     */
    @Test fun stripe() {
        val host = object : com.stripe.android.view.AuthActivityStarterHost {}
        val s = TaggedLambda(StripePaymentController("l"), -1).invoke(host) as PaymentRelayStarter
        assertEquals(host to "l", s.host to s.launcher)
    }
}
