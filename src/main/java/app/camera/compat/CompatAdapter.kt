/*
 * Implements many unrelated callback, factory and serialization interfaces in one class that keeps
 * a single payload in `value` and a numeric `kind` tag set by whichever constructor built it. Each
 * interface method casts `value` to the type it needs and forwards to it, so an instance serves
 * only the calls that match the payload it was built with; any other call fails with a
 * ClassCastException. Only hashCode, equals and toString read `kind`, to choose payload-specific
 * behavior. The companion object holds stateless helpers that convert camera dynamic-range
 * profiles and back-gesture events.
 */
package app.camera.compat

import core.CharacteristicsCompat
import core.InstrumentRecord

import support.CameraLog
import support.Checks
import support.ValuePair

import metrics.InstrumentBuilder
import metrics.InstrumentKind
import metrics.SharedState
import metrics.ValueKind

import gauges.DoubleGauge
import gauges.GaugeBuilder

import camera.CameraSurfaceRequest
import camera.ResolutionSpec

import registry.CameraConfig
import registry.ConfigProvider
import registry.DataObserver

import parsing.ResponseParser

import services.ServiceClient
import services.ServiceWrapper

import connection.CompositeConnection
import connection.ConnectionCallbacks
import connection.DispatchHandler
import connection.RemoteCall

import android.content.ClipDescription
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.JsonWriter
import android.util.Size
import android.view.View
import android.view.autofill.AutofillManager
import android.window.BackEvent

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk

import channels.EventOutput
import channels.EventOutputImpl
import channels.EventStreamHandler
import channels.PlatformChannel
import channels.StandardCodec

import com.google.android.gms.internal.ads.Nx
import com.google.android.gms.internal.ads.RL
import com.google.android.gms.internal.ads.cE
import com.google.android.gms.internal.ads.vl
import com.google.android.gms.internal.ads.zD

import primitives.GrowableLongList
import primitives.LongListBase

import io.flutter.view.TextureRegistry

import java.io.IOException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.Lock

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import errors.ParseFailure

import payload.HashUtil
import payload.JsonPayload

import tracking.RetryPolicy

import quirks.DeviceQuirks

import ranges.DynamicRangeDefaults
import ranges.ProfilesWrapper

import handlers.CallHandler

import engine.MessageBus

import timing.Clock

import manifest.Manifest
import manifest.ManifestParser

import stream.DataSourceStream

import ads.AdResult

import restore.RestoreRequest

import restoreclient.RestoreCallback
import restoreclient.RestoreClient
import restoreclient.RestoreServiceProxy

import consumers.DataConsumer

import events.EventPlugin

import listutil.ListErrors

import factories.ObjectFactory

import tasks.SuccessListener
import tasks.TaskSource

import status.ConnectionResult

import legacy.BaseContentInfo

open class CompatAdapter : GaugeBuilder, JsonPayload, DataObserver, zD, SuccessListener, ResponseParser, EventStreamHandler, ConfigProvider, TextureRegistry.SurfaceProducer.Callback, RemoteCall, ObjectFactory, ConnectionCallbacks {

    /**
     * Some constructors fix this value: 0 for content info, 2 for the gauge builder, 9 for a
     * resolution spec and 24 for the long list. The others take it from the caller. Among the
     * members only hashCode, equals and toString read it; every interface method ignores it.
     */
    @JvmField
    val kind: Int

    /**
     * This is the payload that every interface method casts and delegates to. It can be null: the
     * (kind, flag) constructor and kind 29 of the messenger constructor leave it unset, kind 6
     * stores null when no quirk is registered, and the (value, kind) constructor stores whatever
     * it is given.
     */
    @JvmField
    var value: Any? = null

    companion object {
        @JvmField
        var reflectedMethodHolder: Method? = null

        @JvmStatic
        fun dynamicRangesOf(characteristics: CharacteristicsCompat): CompatAdapter {
            val sdk = Build.VERSION.SDK_INT
            var result: CompatAdapter? = null
            // REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES and DynamicRangeProfiles exist only from
            // API 33, so the lookup must stay inside this check.
            if (sdk >= 33) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    Checks.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33,
                    )
                    result = CompatAdapter(ProfilesWrapper(profiles), 3)
                }
            }
            // A null result covers two cases: an SDK below 33, and a camera that reports no
            // profiles.
            if (result == null) {
                return DynamicRangeDefaults.DEFAULT
            }
            return result
        }

        @JvmStatic
        fun toArgumentMap(event: BackEvent): HashMap<String, Any?> {
            val map = HashMap<String, Any?>(3)
            val touchX = event.touchX
            val touchY = event.touchY
            // touchOffset is a two-element [x, y] list only when both coordinates are numbers. For
            // example, touchX 12.0 with touchY NaN stores null.
            map["touchOffset"] =
                if (!touchX.isNaN() && !touchY.isNaN()) Arrays.asList(touchX, touchY) else null
            map["progress"] = event.progress
            map["swipeEdge"] = event.swipeEdge
            return map
        }
    }

    /**
     * Forwards to the AutofillManager held in value. Below API 27 it does nothing, because
     * notifyViewVisibilityChanged with a virtual id does not exist before that level.
     */
    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) {
            (value as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    override fun getConfig() = value as CameraConfig

    override fun forwardAccept(t: Any?) =
        (value as DataConsumer).accept(t)

    /**
     * Each call creates a new record from the builder's fields as they are at call time, so edits
     * made to the builder between calls show up in later records.
     */
    override fun build(): DoubleGauge {
        val builder = value as InstrumentBuilder
        return InstrumentRecord(builder.sharedState, builder.name, builder.description, builder.unit, builder.advice)
    }

    /**
     * Sends the restore request to the remote service as a one-shot binder transaction. The
     * results come back through the RestoreCallback, which wraps taskSource.
     */
    override fun accept(client: Any?, source: Any?) {
        val request = value as RestoreRequest
        val restoreClient = client as RestoreClient
        val taskSource = source as TaskSource
        val callback = RestoreCallback(taskSource)
        val service = restoreClient.getService() as RestoreServiceProxy
        val data = Parcel.obtain()
        // The data parcel must be written in this order, because the remote side reads it in the
        // same order: interface token, the int 1, the parceled request, then the callback binder.
        data.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
        data.writeInt(1)
        request.writeToParcel(data, 0)
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        // The finally block recycles both parcels even when transact fails or readException
        // rethrows an exception that the remote side wrote into the reply.
        try {
            service.remote.transact(4, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, input: DataSourceStream): Any? {
        try {
            val parser = (value as XmlPullParserFactory).newPullParser()
            parser.setInput(input, null)
            return ManifestParser(uri.toString()).parseManifest(parser) as Manifest
        } catch (e: XmlPullParserException) {
            // When the parser wrapped an I/O error, that error is rethrown as IOException so read
            // failures stay distinguishable. Every other XML error becomes ParseFailure.malformed.
            if (e.detail is IOException) {
                throw e.detail as IOException
            }
            throw ParseFailure.malformed(null, e)
        }
    }

    override fun onCancel(arguments: Any?) {
        (value as EventPlugin).sink = null
    }

    /**
     * Installs events as the plugin's sink, replacing any earlier one, until onCancel clears it.
     * The cast requires the EventOutputImpl implementation.
     */
    override fun onListen(arguments: Any?, events: EventOutput?) {
        (value as EventPlugin).sink = events as EventOutputImpl
    }

    /**
     * Casts outcome to AdResult, wraps it with 19 and passes it to z1. The call runs while holding
     * the monitor of the object in value, so it cannot interleave with u on the same object.
     */
    override fun q(outcome: Any?) {
        val loader: RL = value as vl
        val result = outcome as AdResult
        synchronized(loader) {
            loader.z1(Nx(result, 19))
        }
    }

    override fun u(e: Throwable) {
        // Only the message is passed on, and it may be null. The Throwable itself goes no further.
        val message = e.message
        val loader: RL = value as vl
        synchronized(loader) {
            loader.z1(cE(message, 6))
        }
    }

    /**
     * Ignores result and completes the task reached through the record's taskSource.
     */
    override fun onSuccess(result: Any?) {
        val record = this.value as InstrumentRecord
        (record.taskSource as TaskSource).task.complete()
    }

    /**
     * Left empty. MultiDispatchAdapter.onSurfaceRequest installs this adapter as the callback and
     * hands the surface to the request itself.
     */
    override fun onSurfaceAvailable() {}

    /**
     * Invalidates the request first, then completes its termination completer with null.
     */
    override fun onSurfaceCleanup() {
        val request = value as CameraSurfaceRequest
        request.invalidate()
        request.terminationCompleter.set(null)
    }

    /**
     * Builds a new ServiceClient from the pair. first must be a ServiceWrapper and second a Clock,
     * or the casts fail.
     */
    override fun create(): Any? {
        val pair = value as ValuePair
        return ServiceClient(pair.first as ServiceWrapper, pair.second as Clock)
    }

    /**
     * Only kind 9 hashes by its ResolutionSpec, so two such adapters with equal specs hash alike.
     * Every other kind keeps Any's identity hash.
     */
    override fun hashCode(): Int {
        return when (kind) {
            9 -> (value as ResolutionSpec).hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * For kind 9, other is equal when it is a CompatAdapter whose value equals this spec; an
     * object that is not an adapter is compared as null. Every other kind compares by identity.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            9 -> (value as ResolutionSpec).equals((other as? CompatAdapter)?.value)
            else -> super.equals(other)
        }
    }

    /**
     * Kind 2 prints the builder's fields under this class's simple name, kind 9 prints the spec,
     * and kind 11 prints the class loader held in value.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> (value as InstrumentBuilder).toStringHelper(javaClass.simpleName)
            9 -> (value as ResolutionSpec).toString()
            11 -> "ServiceLoaderComponentLoader{classLoader=" + (value as ClassLoader) + "}"
            else -> super.toString()
        }
    }

    override fun onError(error: Throwable?) {
        // The error is only logged; nothing is forwarded to a consumer.
        CameraLog.error("ObserverToConsumerAdapter", "Unexpected error in Observable", error)
    }

    @Throws(IOException::class)
    override fun writeTo(writer: JsonWriter) {
        writer.name("params").beginObject()
        val body = value as ByteArray
        val length = body.size
        val encoded = Base64.encodeToString(body, Base64.DEFAULT)
        // The threshold applies to the raw byte count, not the encoded length. For example, a
        // 12000-byte body yields only bodydigest and bodylength 12000; if the digest is null, only
        // bodylength is written.
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = HashUtil.digest(encoded, "MD5")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * Updates the shared CompositeConnection state under its lock, then lets maybeFinish examine
     * it while the lock is still held.
     */
    override fun onConnected(bundle: Bundle?) {
        val connection = value as CompositeConnection
        connection.lock.lock()
        try {
            val hint = connection.connectionHint
            // The first bundle becomes the hint object itself; later non-null bundles are merged
            // into it with putAll. A null bundle leaves an existing hint unchanged.
            if (hint == null) {
                connection.connectionHint = bundle
            } else if (bundle != null) {
                hint.putAll(bundle)
            }
            connection.remoteResult = ConnectionResult.SUCCESS
            CompositeConnection.maybeFinish(connection)
        } finally {
            connection.lock.unlock()
        }
    }

    /**
     * Stores the failure as the remote result under the lock, then calls maybeFinish on the
     * updated state.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        val connection = value as CompositeConnection
        connection.lock.lock()
        try {
            connection.remoteResult = result
            CompositeConnection.maybeFinish(connection)
        } finally {
            connection.lock.unlock()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        val connection = value as CompositeConnection
        val lock: Lock = connection.lock
        lock.lock()
        try {
            // The outer callbacks are told only once per suspension, and only when the local side
            // has succeeded. The early return still unlocks in the finally block.
            if (!connection.suspending) {
                val result = connection.localResult
                if (result != null && result.isSuccess()) {
                    connection.suspending = true
                    connection.callbacks.onConnectionSuspended(cause)
                    return
                }
            }
            // Any other case clears the suspending flag and passes the cause to handleSuspension
            // while the lock is held.
            connection.suspending = false
            CompositeConnection.handleSuspension(connection, cause)
        } finally {
            lock.unlock()
        }
    }

    /**
     * `flag` is ignored and `value` stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * On API 25 and above the content is wrapped in Api25ContentInfo, otherwise in
     * BaseContentInfo. kind is always 0.
     */
    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 0
        value =
            if (Build.VERSION.SDK_INT >= 25)
                Api25ContentInfo(uri, description, linkUri)
            else
                BaseContentInfo(uri, description, linkUri)
    }

    /**
     * General form: stores any payload under any tag. The caller must pair them so that later
     * casts succeed.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Chooses a default payload by kind. The factory failure for kind 14 is rethrown unchecked,
     * and every kind not listed gets a new RetryPolicy.
     */
    constructor(kind: Int) {
        this.kind = kind
        value =
            when(kind) {
                // Kind 6 stores null when no SmallDisplaySizeQuirk is registered.
                6 -> DeviceQuirks.all.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
                14 -> {
                    try {
                        XmlPullParserFactory.newInstance()
                    } catch (e: XmlPullParserException) {
                        throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                    }
                }
                20 -> CopyOnWriteArrayList<Any>()
                else -> RetryPolicy(5, 1.0f, false)
            }
    }

    constructor(messenger: MessageBus, kind: Int) {
        this.kind = kind
        // Kind 29 makes this adapter the mouse-cursor channel handler through DispatchHandler and
        // leaves value null. Every other kind creates the back-gesture channel, keeps it in value
        // and gives it a CallHandler.
        when (kind) {
            29 -> {
                val handler = DispatchHandler(this, 6)
                PlatformChannel(messenger, "flutter/mousecursor", StandardCodec.INSTANCE, null).setHandler(handler)
            }
            else -> {
                val handler = CallHandler(17)
                val channel = PlatformChannel(messenger, "flutter/backgesture", StandardCodec.INSTANCE, null)
                value = channel
                channel.setHandler(handler)
            }
        }
    }

    /**
     * Kind 2: wraps a double-valued gauge builder. build() turns it into a record and toString
     * prints it.
     */
    constructor(sharedState: SharedState, name: String) {
        kind = 2
        value = InstrumentBuilder(name, InstrumentKind.GAUGE, ValueKind.DOUBLE, sharedState)
    }

    /**
     * Kind 9: wraps a resolution spec, so adapters of this kind compare and hash by size, crop
     * rect and rotation.
     */
    constructor(size: Size, rect: Rect, rotationDegrees: Int) {
        kind = 9
        value = ResolutionSpec(size, rect, rotationDegrees)
    }

    /**
     * Kind 24: stores a growable list of the array's values, or an empty list created with 16 when
     * the array is null.
     */
    constructor(longArray: LongArray?) {
        kind = 24
        val list: LongListBase
        if (longArray != null) {
            val copy = longArray.copyOf(longArray.size)
            list = GrowableLongList(copy.size)
            // The copy is inserted at index list.size, so the insert is an append.
            val index = list.size
            if (index < 0) {
                ListErrors.throwIndexOutOfBounds("")
                throw NullPointerException()
            }
            val oldSize = list.size
            if (index > oldSize) {
                ListErrors.throwIndexOutOfBounds("")
                throw NullPointerException()
            }
            if (copy.size != 0) {
                val required = oldSize + copy.size
                val content = list.content
                if (content.size < required) {
                    // Grows the array to whichever is larger: the size needed, or 1.5 times the
                    // current capacity. For example, capacity 4 with 6 needed gives max(6, 6) = 6;
                    // capacity 10 with 12 needed gives max(12, 15) = 15.
                    val grown = content.copyOf(Math.max(required, content.size * 3 / 2))
                    list.content = grown
                }
                val destination = list.content
                val currentSize = list.size
                // Existing elements from index onward move right by the copy's length to make
                // room. For an append there is nothing to move.
                if (index != currentSize) {
                    destination.copyInto(destination, copy.size + index, index, currentSize)
                }
                copy.copyInto(destination, index)
                // The size grows only after the values have been placed.
                list.size += copy.size
            }
        } else {
            list = GrowableLongList(16)
        }
        value = list
    }
}
