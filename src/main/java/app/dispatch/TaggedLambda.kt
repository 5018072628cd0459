/*
 * Routes each call to one of many small behaviours chosen by an integer fixed at construction, so
 * one class can serve callbacks for menus, text selection, link styling, recomposer shutdown,
 * typed value cells, snapshot read tracking, event executors, font resolution, camera rotation,
 * save checks, bank-account results, serializer descriptors and a fragment transaction. Every
 * invoke casts the stored closure and the incoming argument to the types that branch expects, does
 * its work, and returns Unit or a computed value. Both fields are written once in a constructor
 * and only read afterwards, so no state carries over between calls.
 */
package app.dispatch

import android.util.Size

import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.J_2
import androidx.fragment.app.a_2
import androidx.fragment.app.k0_2

import bankaccount.BankAccountCollector

import builtins.AnnotationSource
import builtins.StringDescriptor

import callbacks.EventSink
import callbacks.ResultCallback
import callbacks.TaggedCallback

import cameraview.CameraSession

import cells.ValueCell

import com.stripe.android.StripePaymentController
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.view.AuthActivityStarterHost

import core.Promises
import core.UseCaseConfig

import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.SerialKinds

import descriptorutil.Descriptors

import eventlisteners.EventListener
import eventlisteners.ListenerTask

import events.Event

import flows.CompletableSource

import fonts.FontRequest
import fonts.FontResolver

import indicators.IndicatorSizes
import indicators.IndicatorState
import indicators.SwipeSizes

import java.util.concurrent.CancellationException

import links.AnnotatedRange
import links.ClickableLink
import links.LinkListener
import links.UrlLink

import locals.UiLocals

import menu.MenuScope

import menustate.MenuStateDisposal
import menustate.MenuStateOwner

import nodes.NodeLocals
import nodes.TraversalNode

import pointer.PointerChange

import polymorphic.PolymorphicDescriptorSource

import queue.EventQueue
import queue.QueueTask

import readtracking.IdentityCounter
import readtracking.ObservedValues

import rotation.RotationUtil

import runtime.EffectScope
import runtime.FloatCell
import runtime.IntCell
import runtime.LongCell
import runtime.ObjectCell
import runtime.RecomposeLoop
import runtime.RecomposeState
import runtime.ValueSinkImpl

import saveable.RegistryHolder

import selection.TextSelectionGestures

import serializers.BuiltinSerializers

import snapshots.SnapshotObserver
import snapshots.TrackedState

import stripebridge.ErrorCode
import stripebridge.Errors
import stripebridge.Mappers

import textfield.SelectionMode
import textfield.TextFieldSelectionState

import tracking.TrackedEvent

import units.PixelDensity

import usecases.ConfigBuilder
import usecases.ResultHolder

/**
 * A single Function1 implementation shared by many call sites; [tag] selects the
 * behaviour and [closure] holds the captured value.
 */
class TaggedLambda : Function1<Any?, Any?> {

    /**
     * Chooses the branch in invoke; values 0 to 28 have their own branches, and any other value
     * falls through to the final else branch.
     */
    @JvmField
    val tag: Int

    /**
     * Holds the object each branch casts and acts on; its required type depends entirely on tag,
     * so a mismatched pair fails with a cast exception at invoke time.
     */
    @JvmField
    val closure: Any?

    // The third argument is accepted but not kept.
    constructor(tag: Int, closure: Any?, extra: Any?) {
        this.tag = tag
        this.closure = closure
    }

    /**
     * Takes the same two values as the first constructor but in the opposite order, closure first,
     * with no third argument.
     */
    constructor(closure: Any?, tag: Int) {
        this.tag = tag
        this.closure = closure
    }

    override fun invoke(arg: Any?): Any? {
        // Each branch casts both closure and arg before using them; a null arg, or an arg of the
        // wrong type, fails the cast instead of being skipped.
        when (tag) {
            0 -> {
                val node = closure as ContextMenuSourceNode
                val scope = arg as MenuScope
                // Passes the menu scope plus the node's value for the menu local, read through
                // NodeLocals, into the node's buildMenu function.
                node.buildMenu.invoke(scope, NodeLocals.readLocal(node, UiLocals.menuLocal))
                return Unit
            }
            1 -> {
                // The closure is itself a TaggedLambda, and this branch hands it the node's
                // builder as its argument.
                val visitor = closure as TaggedLambda
                val node = arg as TraversalNode?
                if (node !is TextContextMenuDataNode) {
                    throw IllegalStateException(
                        "TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode."
                    )
                }
                visitor.invoke(node.builder)
                // Returns true to the traversal caller after each node it has accepted.
                return true
            }
            2 -> {
                val scope = (closure as MenuScope)
                (arg as Function1<MenuScope, Any?>).invoke(scope)
                return Unit
            }
            3 -> {
                val owner = closure as MenuStateOwner
                arg as EffectScope
                // The EffectScope is only cast; the result is a new MenuStateDisposal built from
                // the owner.
                return MenuStateDisposal(owner, 0)
            }
            4 -> {
                (closure as EventSink).send(arg as Event)
                return Unit
            }
            5 -> {
                val node = (closure as TextSelectionGestures)
                val change = arg as PointerChange
                val position = change.position
                val state = (node.fieldState as TextFieldSelectionState)
                // The change is consumed only if every guard below passes: the state is active,
                // the text is non-empty, and a layout with a result exists.
                var canCopy = false
                if (state.isActive()) {
                    val text = state.textValue().text.content
                    if (text.isNotEmpty()) {
                        val layout = state.layoutState
                        if (layout != null && layout.layoutResult() != null) {
                            // Updates the selection at the pointer position using the current text
                            // value and the default selection mode.
                            node.updateSelection(
                                state.textValue(),
                                position,
                                false,
                                SelectionMode.defaultMode
                            )
                            canCopy = true
                        }
                    }
                }
                if (canCopy) change.consume()
                return Unit
            }

            6 -> {
                val state = (closure as IndicatorState)
                (arg as Float)
                // The Float argument plays no part in the result, which is the indicator threshold
                // converted to pixels with the state's density.
                return state.density().toPixels(IndicatorSizes.threshold)
            }
            7 -> {
                val density = closure as PixelDensity
                arg as Float
                // Same pattern as tag 6, but with the swipe threshold and a density taken straight
                // from the closure.
                return density.toPixels(SwipeSizes.threshold)
            }
            8 -> {
                val listener = (closure as LinkListener)
                val p = (arg as AnnotatedRange<*>)
                val link = p.item
                // A UrlLink whose listener is null is rebuilt with the closure's listener while
                // keeping its url and styles; the range is copied around the new link.
                if (link is UrlLink && link.listener == null) {
                    return AnnotatedRange.copyWith(
                        p, UrlLink(
                            link.url, listener, link.styles
                        ), 0, 14
                    )
                }
                // ClickableLink gets the same treatment, keeping its tag and styles and taking the
                // closure's listener.
                if (link is ClickableLink && link.listener == null) {
                    return AnnotatedRange.copyWith(
                        p, ClickableLink(
                            link.tag, listener, link.styles
                        ), 0, 14
                    )
                }
                // Links that already carry a listener, and items of any other type, are returned
                // as the same range object.
                return p
            }
            9 -> {
                (closure as ValueSinkImpl).put(arg)
                return Unit
            }
            10 -> {
                val loop = closure as RecomposeLoop
                val cause = arg as Throwable?
                val cancellationException = CancellationException(
                    "Recomposer effect job completed"
                )
                // Keeps the throwable that ended the effect job as the cause, so the cancellation
                // reported onward still shows it.
                cancellationException.initCause(cause)
                // Reading runnerJob and updating the state flow happen under stateLock, so other
                // code holding the same lock never sees the job and the state out of step.
                synchronized(loop.stateLock) {
                    val job = loop.runnerJob
                    // With a runner job, the state only moves to ShuttingDown here. The completion
                    // callback is handed the loop and the throwable for the later steps. With no
                    // job, it goes straight to ShutDown with closeCause recorded.
                    if (job != null) {
                        loop.stateFlow.update(RecomposeState.ShuttingDown)
                        job.cancelWith(cancellationException)
                        // Drops any stored continuation once the job has been cancelled.
                        loop.pendingContinuation = null
                        job.onCompletion(
                            TaggedCallback(
                                11, loop, cause
                            )
                        )
                    } else {
                        loop.closeCause = cancellationException
                        loop.stateFlow.update(RecomposeState.ShutDown)
                    }
                }
                return Unit
            }
            11 -> {
                (closure as FloatCell).set(arg as Float)
                return Unit
            }
            12 -> {
                (closure as IntCell).set(arg as Int)
                return Unit
            }
            13 -> {
                (closure as LongCell).set(arg as Long)
                return Unit
            }
            14 -> {
                (closure as ObjectCell<Any?>).setValue(arg)
                return Unit
            }
            15 -> {
                val observed = closure as ObservedValues
                if (arg is TrackedState) {
                    // Reads of a TrackedState are recorded with the flag value 4 before the object
                    // is added, while every other argument is only added.
                    arg.recordRead(4)
                }
                observed.add(arg)
                return Unit
            }
            16 -> {
                val queue = closure as EventQueue
                val event = arg as TrackedEvent
                // Returns right after queueing, so the event is handled later on whatever thread
                // the queue's executor uses.
                queue.executor().execute(QueueTask(queue, event, 0))
                return Unit
            }
            17 -> {
                val resolver = closure as FontResolver
                val request = (arg as FontRequest)
                // Copies every field of the request except the first, which is passed as null in
                // the new request handed to the resolver.
                val fontWeight = (request.weight)
                val fontStyle = (request.style)
                val fontSynthesis = (request.synthesis)
                val cacheKey = (request.cacheKey)
                // Returns the value of whatever the resolver yields for that copied request.
                return resolver.resolve(
                    FontRequest(
                        null, fontWeight, fontStyle, fontSynthesis,
                        cacheKey
                    )
                ).getValue()
            }
            18 -> {
                (closure as ValueCell).setValue(arg)
                return Unit
            }
            19 -> {
                val listener = closure as EventListener
                val event = arg as TrackedEvent
                // Mirrors tag 16: the event goes to the listener's executor as a task, and this
                // call does not wait for it.
                listener.executor().execute(ListenerTask(listener, event, 1))
                return Unit
            }
            20 -> {
                val h = (closure as CameraSession)
                val p = (arg as Int)
                val pending = h.useCase
                // Nothing happens when no use case is pending, or when its current rotation
                // already equals the requested one.
                if (pending != null) {
                    val b = pending.currentConfig as UseCaseConfig
                    val value = b.rotationOr(-1)
                    if (value == -1 || value != p) {
                        // Gets a fresh builder from the stored use-case config, and builds it once
                        // so the builder's own rotation can be compared with the request.
                        val t = pending.builderFor(pending.useCaseConfig)
                        val t2 = (t as ConfigBuilder).build() as UseCaseConfig
                        val value2 = t2.rotationOr(-1)
                        // Writes the rotation only when the built config's rotation is unset or
                        // different; builder kinds other than 0 and 1 also get the app rotation
                        // key.
                        if (value2 == -1 || value2 != p) {
                            when ((t as ConfigBuilder).kind) {
                                0 -> {
                                    t.options.put(
                                        UseCaseConfig.ROTATION, p
                                    )
                                }
                                1 -> {
                                    t.options.put(
                                        UseCaseConfig.ROTATION, p
                                    )
                                }
                                else -> {
                                    val options = t.options
                                    options.put(UseCaseConfig.ROTATION, p)
                                    options.put(UseCaseConfig.APP_ROTATION, p)
                                }
                            }
                        }
                        // A quarter-turn change swaps the configured resolution's width and height.
                        if (value2 != -1 && p != -1 && value2 != p) {
                            val rotation = RotationUtil.toDegrees(value2)
                            // Example: with toDegrees giving 90 for the old rotation and 180 for
                            // the new, the difference 90 modulo 180 is 90, so a 1920x1080
                            // resolution becomes 1080x1920; for 0 and 180 the remainder is 0 and
                            // nothing is swapped; for 0 and 270 it is again 90.
                            if (java.lang.Math.abs(RotationUtil.toDegrees(p) - rotation) % 180 == 90) {
                                val size = t2.optionOr(
                                    UseCaseConfig.RESOLUTION, null
                                )
                                // With no resolution set in the built config, the rotation may
                                // still change but no size is written.
                                val size2 = size as Size?
                                if (size2 != null) {
                                    val swapped = Size(size2.height, size2.width)
                                    when ((t as ConfigBuilder).kind) {
                                        0 -> {
                                            t.options.put(
                                                UseCaseConfig.RESOLUTION, swapped
                                            )
                                        }
                                        1 -> {
                                            t.options.put(
                                                UseCaseConfig.RESOLUTION, swapped
                                            )
                                        }
                                        else -> {
                                            t.options.put(
                                                UseCaseConfig.RESOLUTION, swapped
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // The rebuilt config replaces useCaseConfig before currentConfig is worked
                        // out from it.
                        pending.useCaseConfig = t.build()
                        val previous = pending.camera()
                        // Without a camera, currentConfig is the use-case config as is; with one,
                        // it is merged with the camera's info and the extended and camera configs.
                        if (previous == null) {
                            pending.currentConfig = pending.useCaseConfig
                        } else {
                            pending.currentConfig = pending.merge(
                                previous.info(), pending.extendedConfig, pending.cameraConfig
                            )
                        }
                        // Notifies only after currentConfig is final, so anything reacting to the
                        // update sees the new rotation and size.
                        pending.notifyUpdated()
                    }
                }
                return Unit
            }
            21 -> {
                val registry = (closure as RegistryHolder).registry
                if (registry != null) {
                    return registry.canSave(arg)
                }
                // With no registry present, every value counts as saveable.
                return true
            }
            22 -> {
                val observer = closure as SnapshotObserver
                synchronized(observer.lock) {
                    // Both non-null assertions require this to run while an observation is active,
                    // with a current map and scope set; otherwise it throws.
                    val scopeMap = observer.currentMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The read counter for a scope is created on the first recorded read and
                    // stored both as currentScopeReads and in scopeReads, so later reads in the
                    // same scope reuse it.
                    if (reads == null) {
                        reads = IdentityCounter()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeReads.set(scope, reads)
                    }
                    // Records arg against the current token and scope while the observer's lock is
                    // still held.
                    scopeMap.recordInScope(
                        arg, token, scope, reads
                    )
                }
                return Unit
            }
            23 -> {
                val host = (closure as BankAccountCollector)
                val p = (arg as CollectBankAccountResult)
                // Completed results are split by intent status; Cancelled rejects the callback as
                // canceled, Failed resolves it with an error object, and any other result type
                // throws.
                if (p is CollectBankAccountResult.Completed) {
                    val intent = p.response.intent
                    // A completed intent whose status is RequiresPaymentMethod is rejected with
                    // the canceled code in the else part; other statuses continue here.
                    if (intent.status != StripeIntent.Status.RequiresPaymentMethod) {
                        // Only RequiresConfirmation resolves the callback; any other completed
                        // status leaves it untouched.
                        if (intent.status == StripeIntent.Status.RequiresConfirmation) {
                            val callback = (host.callback as ResultCallback?)
                            if (callback != null) {
                                // Example: for a payment-intent host the mapped intent is wrapped
                                // under the key paymentIntent, otherwise it is cast to SetupIntent
                                // and wrapped under setupIntent.
                                val pair = if (host.isPaymentIntent) Mappers.wrap(
                                    "paymentIntent", Mappers.fromPaymentIntent(
                                        intent as PaymentIntent
                                    ), null
                                ) else Mappers.wrap(
                                    "setupIntent", Mappers.fromSetupIntent(
                                        intent as SetupIntent
                                    ), null
                                )
                                callback.resolve(pair)
                            }
                        }
                    } else {
                        val callback = (host.callback as ResultCallback?)
                        if (callback != null) {
                            val errorCode = ErrorCode.Canceled
                            Promises.rejectWith(
                                errorCode, "Bank account collection was canceled.", callback
                            )
                        }
                    }
                } else if (p !is CollectBankAccountResult.Cancelled) {
                    if (!(p is CollectBankAccountResult.Failed)) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Failure is delivered through resolve, with an error object built from the
                    // Failed code and the result's error, rather than through Promises.rejectWith.
                    val callback = (host.callback as ResultCallback?)
                    if (callback != null) {
                        callback.resolve(
                            Errors.create(
                                ErrorCode.Failed.toString(), p.error
                            )
                        )
                    }
                } else {
                    // When the host has no callback, each outcome here is dropped without any
                    // signal.
                    val callback = (host.callback as ResultCallback?)
                    if (callback != null) {
                        val errorCode = ErrorCode.Canceled
                        Promises.rejectWith(
                            errorCode, "Bank account collection was canceled.", callback
                        )
                    }
                }
                return Unit
            }
            24 -> {
                val source = closure as CompletableSource
                // Whatever the throwable was, including null, the source is completed with null.
                arg as Throwable?
                source.complete(null)
                return Unit
            }
            25 -> {
                val serializer = closure as PolymorphicDescriptorSource<Any>
                val builder = arg as DescriptorBuilder
                BuiltinSerializers.forString(String.Companion)
                // Builds a two-element descriptor: a string element named type and a value element
                // with an open polymorphic kind.
                DescriptorBuilder.addElement(builder, "type", StringDescriptor.instance)
                DescriptorBuilder.addElement(
                    builder,
                    "value", Descriptors.build(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKinds.openKind, arrayOf<Descriptor>()
                    )
                )
                // The serializer's annotations are copied onto the descriptor after both elements
                // are added.
                builder.annotations = serializer.annotations
                return Unit
            }
            26 -> {
                val manager = (closure as k0_2?)
                val container = (arg as FragmentContainerView)
                var fragment: J_2? = null
                if (manager != null) {
                    // Looks up a fragment by the container view's id, but only when a manager is
                    // present.
                    fragment = manager.C(container.getId())
                }
                // The transaction is created only when a fragment was found and manager.P()
                // returns false; otherwise the call does nothing.
                if (fragment != null && !manager!!.P()) {
                    val transaction = a_2(manager)
                    transaction.h(fragment)
                    if (transaction.i) {
                        // Throws if the transaction's i flag is already set, before it is passed
                        // on.
                        throw IllegalStateException("This transaction is already being added to the back stack")
                    }
                    transaction.s.A(transaction, false)
                }
                return Unit
            }
            27 -> {
                val holder = closure as ResultHolder
                arg as Void?
                return holder.result
            }
            28 -> {
                val source = closure as AnnotationSource
                (arg as DescriptorBuilder).annotations = source.annotations as List<Annotation>
                return Unit
            }
            else -> {
                // Every tag not matched above lands here, so both casts must hold for such a tag.
                val controller = closure as StripePaymentController
                val host = arg as AuthActivityStarterHost
                return StripePaymentController.b(controller, host)
            }
        }
    }
}
