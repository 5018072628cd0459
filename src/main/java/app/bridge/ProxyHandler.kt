/*
 * Implements many unrelated callback and adapter interfaces in one class, and each method casts
 * `target` to the one type its role needs before working on it. The constructors set `kind` and
 * usually `target`, and the one-argument constructor picks a default target per kind. The roles
 * are parsing WebVTT cues boxed in MP4, reading image plane data, building long counters, sending
 * payment requests over a binder, connecting and disconnecting a client, resolving promises, and
 * swapping store state with compare-and-set. Calling a method whose role does not match the stored
 * target fails at that method's cast.
 */
package app.bridge

import accessibility.ViewCommand

import android.content.res.AssetManager
import android.media.Image
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.work.impl.WorkDatabase

import api.ApiDescriptor

import apicall.ApiCall

import apiclient.ClientImpl
import apiclient.ClientState
import apiclient.ConnectingState
import apiclient.ConnectionListener

import apierrors.ApiExceptions

import async.FutureResult

import camera.ImagePlane

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.j_2
import com.google.android.gms.common.api.Status
import com.google.android.material.behavior.SwipeDismissBehavior
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.RadarSession

import concurrent.Completer

import connection.ConnectionOutcome

import cue.Cue
import cue.CueBuilder

import emitter.EventEmitter

import errors.ErrorCode
import errors.ErrorMaps

import events.UiEvent

import flow.MutableFlow
import flow.StateFlows

import forwarding.EventForwarder

import function.Transform

import futures.AsyncTransform
import futures.FutureUtils
import futures.ResultCallback

import hub.EventHub

import instrument.InstrumentBuilder
import instrument.InstrumentCreator
import instrument.InstrumentKind
import instrument.LongCounterImpl
import instrument.MeterState
import instrument.ValueKind

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.TimeoutException

import jose.JoseHeader

import jsmap.ArgumentMap

import loader.AssetLoader
import loader.FetcherFactory
import loader.Loader
import loader.LoaderFactory
import loader.MultiLoaderFactory

import media.ByteReader
import media.ResultConsumer

import metrics.Counter
import metrics.CounterBuilder

import parcel.ParcelWriter

import quirks.CameraQuirks

import reactbridge.ResultPromise

import shared.Checks

import store.ClosedState
import store.DataState
import store.ReadFailure
import store.StoreState
import store.Uninitialized

import subtitle.OutputOptions
import subtitle.SubtitleParser
import subtitle.TimedCues

import tasks.TaskHolder
import tasks.TaskSource

import wallet.PaymentDataCallback
import wallet.WalletClient
import wallet.WalletService

import walletmodel.PaymentRequest

// One class serving many small roles; `kind` selects the role and `target` holds its state.
open class ProxyHandler : SubtitleParser, CounterBuilder, ImagePlane, ConnectionListener, ResultCallback, AsyncTransform, ApiResultCallback<RadarSession>, ClientState, ViewCommand, LoaderFactory, FetcherFactory {
    /**
     * Read in this class only by the one-argument constructor, which picks a default target, and
     * by toString, where kind 3 gives the instrument description.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the state of the current role and stays null after the (kind, flag) constructor, so it
     * must be assigned before any method that casts it is called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Ignores flag and leaves target unset.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * A TimeoutException becomes the completer's failure, but any other error is dropped and the
     * completer gets an empty list, so callers see an empty result instead of an error.
     */
    override fun onFailure(error: Throwable) {
        val completer = this.target as Completer
        if (error is TimeoutException) {
            completer.setException(error)
            return
        }
        completer.set(Collections.EMPTY_LIST)
    }

    override fun onConnected(bundle: Bundle?) {
    }

    /**
     * Takes the payment request from target and the client's options bundle and sends them,
     * together with a callback binder, as transaction 19 on the wallet service; the result later
     * reaches taskSource through that callback.
     */
    override fun accept(client: Any?, source: Any?) {
        val taskSource = source as TaskSource
        val walletClient = client as WalletClient
        val request = this.target as PaymentRequest
        val bundle = walletClient.getOptionsBundle()
        // The flag is set on the client's own bundle before it is written, so the service receives
        // it.
        bundle.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val callback = PaymentDataCallback(taskSource, 2)
        try {
            val service = walletClient.getService() as WalletService
            val parcel = Parcel.obtain()
            parcel.writeInterfaceToken(service.descriptor)
            ParcelWriter.writeParcelable(parcel, request)
            ParcelWriter.writeParcelable(parcel, bundle)
            ParcelWriter.writeBinder(parcel, callback)
            service.transact(parcel, 19)
        } catch (e: RemoteException) {
            Log.e("WalletClientImpl", "RemoteException getting payment data", e)
            val status = Status.X
            val success = status.a()
            val resultSource = callback.source
            if (success) {
                resultSource.setResult(null)
            } else {
                resultSource.setException(ApiExceptions.fromStatus(status))
            }
        }
    }

    /**
     * Runs the Transform synchronously on the calling thread; an exception from applyTo is thrown
     * out of apply and never reaches a future.
     */
    override fun apply(input: Any?): FutureResult {
        return FutureUtils.completed((this.target as Transform).applyTo(input))
    }

    /**
     * In this state every call is rejected and nothing is queued.
     */
    override fun execute(call: ApiCall): ApiCall {
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    /**
     * The counter comes from the InstrumentBuilder in target, through createRequest.
     */
    override fun build(): Counter {
        return createRequest()
    }

    /**
     * The buffer and both strides are read from the Image.Plane in target at the time of each
     * call.
     */
    override fun getBuffer(): ByteBuffer {
        return (this.target as Image.Plane).buffer
    }

    /**
     * Changes the builder held in target and returns this, so setters can be chained before build.
     */
    override fun setDescription(description: String): CounterBuilder {
        (this.target as InstrumentBuilder).description = description
        return this
    }

    override fun setUnit(unit: String): CounterBuilder {
        (this.target as InstrumentBuilder).unit = unit
        return this
    }

    /**
     * Each call creates a new AssetLoader over the AssetManager in target and passes this handler
     * as its fetcher factory; multiFactory is not used.
     */
    override fun createLoader(multiFactory: MultiLoaderFactory): Loader {
        return AssetLoader(0, this.target as AssetManager, this)
    }

    override fun onConnectionFailed(result: ConnectionOutcome, api: ApiDescriptor, optional: Boolean) {
    }

    /**
     * Disconnects every registered client and only then clears the owner's scopes, so if a
     * disconnect throws, the scopes stay as they were.
     */
    override fun begin() {
        val client = this.target as ClientImpl
        for (apiClient in client.clients.values) {
            apiClient.disconnect()
        }
        client.owner.scopes = Collections.EMPTY_SET
    }

    /**
     * Reads top-level boxes, each with a 4-byte size and a 4-byte type. Only vttc boxes produce a
     * cue, and any other box is skipped by its declared size.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: OutputOptions, output: ResultConsumer) {
        val reader = this.target as ByteReader
        // The reader is limited to offset+length and then placed at offset, so bytesLeft covers
        // only this sample.
        reader.reset(offset + length, data)
        reader.setPosition(offset)
        val cues = ArrayList<Cue>()
        while (reader.bytesLeft() > 0) {
            Checks.checkInput("Incomplete Mp4Webvtt Top Level box header found.", reader.bytesLeft() >= 8)
            // remaining starts as the whole box size, header included, which is why 8 is
            // subtracted once the type has been read too.
            var remaining = reader.readInt()
            Checks.checkInput("Invalid Mp4Webvtt Top Level box size found.", remaining >= 8)
            // top-level "vttc" cue box
            if (reader.readInt() == 1987343459) {
                remaining -= 8
                var text: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                while (remaining > 0) {
                    Checks.checkInput("Incomplete vtt cue box header found.", remaining >= 8)
                    val boxSize = reader.readInt()
                    val boxType = reader.readInt()
                    remaining -= 8
                    val payloadSize = boxSize - 8
                    // Each child payload must fit both in the parent's remaining count and in the
                    // reader. For example, a child of size 20 in a parent with 38 bytes left gives
                    // remaining 30 and a payload of 12, which passes; a size below 8 fails.
                    Checks.checkInput("Invalid vtt cue box size found.", payloadSize >= 0 && payloadSize <= remaining && payloadSize <= reader.bytesLeft())
                    val bytes = reader.data
                    val position = reader.position
                    // The payload is decoded as UTF-8 before the reader skips past it, so every
                    // child type, even an unknown one, is consumed.
                    val payload = String(bytes, position, payloadSize, StandardCharsets.UTF_8)
                    reader.skipBytes(payloadSize)
                    remaining -= payloadSize
                    // "sttg" settings box
                    if (boxType == 1937011815) {
                        // When a cue holds several sttg boxes, each one replaces the builder made
                        // before it, so only the last counts; payl text behaves the same way.
                        val infoBuilder = CueInfoBuilder()
                        CueParser.parseSettings(payload, infoBuilder)
                        cueBuilder = infoBuilder.toCueBuilder()
                        continue
                    }
                    // "payl" payload box
                    if (boxType == 1885436268) {
                        // Characters up to and including space are trimmed from both ends before
                        // the text is parsed.
                        text = CueParser.parseText(null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST)
                    }
                }
                // A vttc box without a payl child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: Cue
                // With settings, the text goes onto the settings builder and any image is cleared;
                // otherwise a default builder carries only the text.
                if (cueBuilder != null) {
                    cueBuilder.text = text
                    cueBuilder.image = null
                    cue = cueBuilder.build()
                } else {
                    val infoBuilder = CueInfoBuilder()
                    infoBuilder.text = text
                    cue = infoBuilder.toCueBuilder().build()
                }
                cues.add(cue)
                continue
            }
            // The 8 header bytes were already read, so a 16-byte non-vttc box skips 8 more bytes.
            remaining -= 8
            reader.skipBytes(remaining)
        }
        // Every cue of the sample goes into one TimedCues, emitted once even when the list is
        // empty.
        output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cues))
    }

    override fun getRowStride(): Int {
        return (this.target as Image.Plane).rowStride
    }

    /**
     * If behavior.s(view) is true, the view moves by its full width and becomes fully transparent.
     * With d 0 in left-to-right layout it moves right, while d 0 in right-to-left or d 1 in
     * left-to-right moves it left.
     */
    override fun perform(view: View): Boolean {
        val behavior = this.target as SwipeDismissBehavior<*>
        val canDismiss = behavior.s(view)
        var rtl = 0
        if (canDismiss) {
            if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                rtl = 1
            }
            val direction = behavior.d
            val offset = if (direction == 0 && rtl != 0 || direction == 1 && rtl == 0) -view.width else view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Replaces the state under the client's lock, starts it, then wakes every waiter on the
     * condition; the unlock in finally runs even if begin throws.
     */
    override fun connect() {
        val client = this.target as ClientImpl
        client.lock.lock()
        try {
            client.state = ConnectingState(client, client.settings, client.apiFlags, client.availability, client.clientBuilder, client.lock, client.context)
            client.state.begin()
            client.condition.signalAll()
        } finally {
            client.lock.unlock()
        }
    }

    override fun getPixelStride(): Int {
        return (this.target as Image.Plane).pixelStride
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    /**
     * The promise is resolved, not rejected, with an error map, so callers must inspect the value
     * to tell a failure from a success.
     */
    override fun onError(e: Exception) {
        (this.target as ResultPromise).resolve(ErrorMaps.create(ErrorCode.Failed.toString(), e))
    }

    /**
     * The completer gets a fresh copy, so later changes to the incoming list do not reach it.
     */
    override fun onSuccess(result: Any?) {
        val list = result as List<*>
        val copy = ArrayList(list)
        (this.target as Completer).set(copy)
    }

    /**
     * Uses only its arguments and never target.
     */
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<*> {
        return j_2(manager, path, 0)
    }

    override fun disconnect(): Boolean {
        return true
    }

    override fun getCueReplacementBehavior(): Int {
        return 2
    }

    open fun createRequest(): LongCounterImpl {
        // The cast throws if buildWith returns anything other than a LongCounterImpl.
        return (this.target as InstrumentBuilder).buildWith(InstrumentCreator(4)) as LongCounterImpl
    }

    open fun dispatchEvent(event: UiEvent) {
        // The forwarder and its emitter are looked up again on every event, and the name and
        // payload are emitted with null as the third argument.
        val forwarder = (this.target as EventHub).forwarder as EventForwarder
        val eventName: String = event.getEventName()
        val payload = event.getPayload()
        (forwarder.emitter as EventEmitter).emit(eventName, payload, null)
    }

    override fun toString(): String {
        // Only kind 3 asks the builder to describe itself with this class's simple name; every
        // other kind uses the default text.
        return when (this.kind) {
            3 -> (this.target as InstrumentBuilder).describe(javaClass.simpleName)
            else -> super.toString()
        }
    }

    open fun getState(): StoreState {
        // For kind 24 the flow starts as Uninitialized until updateState replaces it.
        return (this.target as MutableFlow).value as StoreState
    }

    /**
     * Fails on the first critical parameter that is neither b64 nor in the set held in target, and
     * passes when the list is null or empty. For example, with target {x}, [b64, x] passes while
     * [y] fails.
     */
    open fun hasAllowedValues(header: JoseHeader): Boolean {
        val critical = header.criticalParams
        if (critical == null) {
            return true
        }
        for (param in critical) {
            // With the empty set stored by the kind 21 constructor, b64 is the only allowed
            // parameter.
            if (Collections.singleton("b64").contains(param) || Collections.unmodifiableSet(this.target as Set<*>).contains(param)) {
                continue
            }
            return false
        }
        return true
    }

    open fun updateState(newState: StoreState) {
        val flow = this.target as MutableFlow
        var current: Any?
        var next: StoreState
        // Retries until compareAndSet succeeds. A ClosedState, or a DataState whose version is at
        // least newState's, is written back unchanged, so the CAS succeeds and the loop ends with
        // nothing changed. ReadFailure and Uninitialized are replaced. Any other state type
        // throws.
        do {
            // Each pass reads the value again, so a concurrent writer makes compareAndSet fail and
            // the checks repeat on the newer state.
            current = flow.value
            next = current as StoreState
            if (next !is ReadFailure && next != Uninitialized.INSTANCE) {
                if (next !is DataState) {
                    if (next !is ClosedState) {
                        throw NoWhenBranchMatchedException()
                    }
                    continue
                }
                // Versions must strictly increase: a newState of version 5 keeps an existing
                // DataState at 5, while version 6 replaces it.
                if (newState.version <= next.version) {
                    continue
                }
            }
            next = newState
        } while (!flow.compareAndSet(current, next))
    }

    /**
     * Stores the target as given, so it must match the methods that will be called on this
     * instance.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind 12 with the database as target.
     */
    constructor(workDatabase: WorkDatabase) {
        this.kind = 12
        this.target = workDatabase
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 6, 7, 15, 21 and 24 get their own default target, and every other kind gets a new
        // ByteReader, the type the parse role casts to.
        when (kind) {
            6 -> this.target = SparseArray<Any?>()
            7 -> this.target = CameraQuirks.instance.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            15 -> this.target = TaskHolder()
            21 -> this.target = Collections.EMPTY_SET
            24 -> this.target = StateFlows.create(Uninitialized.INSTANCE)
            else -> this.target = ByteReader()
        }
    }

    /**
     * The promise receives a map that holds only the session id.
     */
    override fun onSuccess(result: RadarSession) {
        val map = ArgumentMap(HashMap<Any?, Any?>())
        map.put("id", result.id)
        (this.target as ResultPromise).resolve(map)
    }

    /**
     * Kind 3 makes toString describe this long counter builder.
     */
    constructor(meterState: MeterState, name: String) {
        this.kind = 3
        this.target = InstrumentBuilder(name, InstrumentKind.COUNTER, ValueKind.LONG, meterState)
    }
}
