/*
 * Holds one of many unrelated roles in a single class, chosen by the integer type that each
 * constructor sets, with primary and secondary holding the two objects that role works on. Each
 * method casts those two fields to the types its constructor stored, so a method gives correct
 * results only on an instance built for that role. For example, type 7 starts with secondary null,
 * so setSurfaceManager must run before computeSuggestedStreamSpecs. In the same way, onListen and
 * onCancel fill and clear the event outlet of the type 6 channel, and acquireFileLock produces the
 * type 11 instance that unlock later releases.
 */
package app.sync.util

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.util.Range
import android.util.Size
import android.util.SparseArray
import android.util.Xml
import android.view.MotionEvent
import android.view.WindowInsetsAnimation
import android.widget.EditText
import androidx.work.impl.WorkDatabase
import api.ApiSettings
import appcontext.ContextHolder
import arraymaps.ArrayBackedMap
import basicstages.BasicStage
import bitmaps.BitmapStore
import capture.CameraUseCase
import capture.StateError
import cameraconfig.AttachedSurface
import cameraconfig.CameraDetails
import cameraconfig.CameraSettings
import cameraconfig.ConfigFactory
import cameraconfig.ConfigSource
import cameraconfig.StreamSettings
import cameraconfig.SurfaceClosedError
import cameraconfig.UseCaseSettings
import cameradevice.CameraHandle
import cameradevice.CameraState
import cameradevice.DeviceConfigFactory
import cameradevice.CaptureSession
import cameradevice.SurfaceManager
import channels.BinaryMessenger
import channels.EventOutlet
import channels.EventOutletImpl
import channels.EventStreamChannel
import channels.PigeonMessageHandler
import channels.StreamListener
import clientoptions.LoggingOptions
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.google.android.gms.tasks.Task
import components.DependencySource
import components.LazyDependency
import components.ObjectFactory
import components.SharedComponent
import composition.CompositionScope
import configqueue.ConfigurationQueue
import constraints.ConstraintEntry
import constraints.ConstraintSetData
import constraints.CustomAttributeParser
import counting.CountingTracker
import counting.Resettable
import crash.CrashReporter
import crash.SdkLogger
import crash.TelemetryClient
import decoding.DecodeOutcome
import defaultstages.DefaultStage
import dispatch.DispatchRunnable
import features.FeatureClient
import futures.ResultCallback
import geometry.RectSizes
import identity.ApiFeatures
import identity.IdentityApi
import identity.IdentityClientImpl
import identity.IdentityService
import identity.ParcelWriter
import identity.ResultCallbackBinder
import insets.InsetValues
import io.flutter.embedding.android.W_2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.time.Instant
import java.util.Locale
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.DefaultConstructorMarker
import logrecords.LogRecordWriter
import logrecords.LogSeverity
import nodes.NodeSource
import nodes.NodeSourceAdapter
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import otel.TelemetryClientImpl
import pipeline.PipelineStage
import predicates.ScopeMatcher
import processing.OutputConsumer
import processing.OutputTarget
import processing.ProcessedOutput
import querying.QueryRunner
import remote.RemoteInvocation
import rpc.RpcClient
import rpc.RpcContinuations
import rpc.RpcExecutors
import runnables.RunnableHolder
import scopes.MutableScopeList
import scopes.ScopeList
import scopes.ScopeMap
import settings.SentConfiguration
import shared.CameraExecutors
import shared.CameraLogger
import shared.Checks
import shared.ContextStage
import shared.SurfaceConfigTransformer
import shared.TargetDescriptions
import sizing.OutputSizeSorter
import sqlquery.BoundQuery
import stagechain.StageChain
import stages.IndexedStage
import streamspec.StreamSpecResult
import streamspec.UseCaseConfigs
import tasks.TaskHandler
import tasks.TaskResultSource
import textwatch.EditTextWatcher
import textwatch.WatcherEditableFactory
import usagelog.UsageLogClient
import usecases.UseCaseUtils

/**
 * Callback methods such as onError and onSuccess branch on type, while the other methods take on a
 * single role and assume the constructor matching it was used.
 */
class ProcessorHolder : CrashReporter, StreamListener, ResultCallback,
    TaskHandler, PigeonMessageHandler, Resettable, RemoteInvocation, ObjectFactory {

    /**
     * Role selector, fixed at construction. onError, onSuccess, toString and two constructors
     * branch on it, and every other constructor hard-codes it.
     */
    @JvmField
    val type: Int

    /**
     * Role-dependent first collaborator. Its runtime class must match the cast in whichever method
     * is called, or that method throws ClassCastException.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(type: Int, secondary: Any?, primary: Any?) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Type 8 only logs which downstream target failed to give a surface. Every other type treats
     * secondary as the camera and primary as the session the configure attempt was made for.
     */
    override fun onError(th: Throwable) {
        when (type) {
            8 -> {
                // A cancellation is logged at debug only when the target is 2. Any other target,
                // or any other error, is logged as a warning together with the described target.
                val needed = (primary as OutputTarget).targets
                // Target 2 is video capture; a cancelled surface request there only gets a debug log.
                when {
                    needed == 2 && th is CancellationException -> {
                        CameraLogger.debug(
                            "SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface."
                        )
                    }
                    else -> {
                        CameraLogger.warn(
                            "SurfaceProcessorNode", ("Downstream node failed to provide Surface. Target: "
                                    + TargetDescriptions.describe(needed)), th
                        )
                    }
                }
            }
            else -> {
                // A closed surface is reported to the session that owns it and not treated as a
                // configuration failure, so the state change and session reset below are skipped.
                if (th is SurfaceClosedError) {
                    val camera = secondary as CameraHandle
                    val current = th.surface

                    // Find the attached session that owns the closed surface.
                    val sessionConfig = camera.attachState.getAttachedSessions()
                        .find { it.getSurfaces().contains(current) }
                    // When no attached session lists the surface, or that session has no error
                    // listener, nothing is posted and the error is dropped.
                    if (sessionConfig != null) {
                        val callbackExecutor = CameraExecutors.callbackExecutor()
                        val onSurfaceInvalidated = sessionConfig.errorListener
                        if (onSurfaceInvalidated != null) {
                            camera.debugLog("Posting surface closed", Throwable())
                            // The listener runs on the callback executor and not on this
                            // callback's thread. It gets both the listener and its session.
                            callbackExecutor.execute(RunnableHolder(25, onSurfaceInvalidated, sessionConfig))
                        }
                    }
                    // Returning here keeps a closed surface from also reaching the generic error
                    // path below.
                    return
                }
                // A cancelled configure attempt is only logged and leaves camera state and session
                // untouched.
                if (th is CancellationException) {
                    (secondary as CameraHandle).debugLog("Unable to configure camera cancelled", null)
                } else {
                    val camera = secondary as CameraHandle
                    // The error is recorded only while the camera is OPENED. The state is set to
                    // OPENED again, this time with the error attached.
                    if (camera.state == CameraState.OPENED) {
                        camera.setState(CameraState.OPENED, StateError(th, 4), true)
                    }
                    CameraLogger.error(
                        "Camera2CameraImpl", ("Unable to configure camera " + camera), th
                    )
                    // The session is reset only if it is still the one this callback was created
                    // with (identity compare). A failure from an older attempt therefore leaves a
                    // newer session alone.
                    if (camera.captureSession === primary as CaptureSession?) {
                        camera.resetSession()
                    }
                }
            }
        }
    }

    /**
     * Sends the revoke request in primary-set-by-constructor order through the remote service. The
     * binder callback is written first, then the request, then the feature set, and the receiving
     * side reads a Parcel in write order.
     */
    override fun accept(client: Any?, source: Any?) {
        val api = primary as IdentityApi
        val resultSource = source as TaskResultSource
        val identityClient = client as IdentityClientImpl
        val callback = ResultCallbackBinder(api, resultSource, 1)
        val service = identityClient.getService() as IdentityService
        val request = secondary as RevokeAccessRequest
        val apiFeatures = ApiFeatures.current()
        val transactionParcel = service.obtainParcel()
        // The callback binder wraps the task result source, so the remote reply completes that
        // source.
        transactionParcel.writeStrongBinder(callback)
        ParcelWriter.writeTyped(transactionParcel, request)
        ParcelWriter.writeTyped(transactionParcel, apiFeatures)
        // Transaction code 3 selects the remote operation. The reply reaches the caller only
        // through the callback binder written above.
        service.transact(transactionParcel, 3)
    }

    /**
     * Type 25 role: combines the stored context with the lazily provided shared component to build
     * a FeatureClient. Each call builds a new client.
     */
    override fun createView(): Any {
        val context = (primary as ContextHolder).context
        val dependency = (secondary as LazyDependency).provide() as SharedComponent
        val helper = org.slf4j.helpers.b_2()
        return FeatureClient(context, dependency, helper)
    }

    /**
     * Type 10 role: appends one "key=value" entry to the list in primary, which toString joins
     * later. For example, addParam(5, "width") adds "width=5".
     */
    fun addParam(obj: Any?, key: String) {
        // The capacity is key length plus one for '=' plus the value text length, so the builder
        // never grows. A null obj still counts as "null", four characters.
        val param = StringBuilder(key.length + 1 + obj.toString().length)
        param.append(key)
        param.append('=')
        param.append(obj.toString())
        (primary as ArrayList<String>).add(param.toString())
    }

    /**
     * Returns the task unchanged unless its result Bundle contains "google.messenger". In that
     * case the stored request extras are sent again through the RPC client, and that new chained
     * task is returned.
     */
    override fun handleTaskResult(task: Task<*>): Any {
        val client = primary as RpcClient
        val requestExtras = secondary as Bundle
        if (!task.i()) {
            return task
        }

        // A null result Bundle counts the same as one without the key, so the original task is
        // passed through.
        val result = task.g() as Bundle?
        return when {
            result == null || !result.containsKey("google.messenger") -> {
                task
            }
            else -> {
                client.sendRequest(requestExtras).l(RpcExecutors.DIRECT, RpcContinuations.RESULT)
            }
        }
    }

    /**
     * Works out stream specifications for a camera. It describes each already attached use case as
     * an AttachedSurface, builds merged configs and sorted candidate sizes for the new ones, asks
     * the camera's supported combination table for suggested specs, and maps those back to use
     * cases. It needs secondary set through setSurfaceManager whenever either list is non-empty,
     * or it throws IllegalStateException.
     */
    fun computeSuggestedStreamSpecs(
        cameraMode: Int,
        cameraInfoInternal: CameraDetails,
        newUseCases: ArrayList<CameraUseCase>,
        attachedUseCases: ArrayList<CameraUseCase>,
        cameraConfig: CameraSettings,
        targetFrameRate: Range<Int>,
        resolvePreviewConflicts: Boolean
    ): StreamSpecResult {
        // These three collections are filled in step for each attached use case. The list feeds
        // the combination query, and the two maps turn the answers back into use cases.
        val suggestedResolutionsForUseCasesAlreadyAttached = ArrayList<AttachedSurface>()
        val cameraId = cameraInfoInternal.getCameraId()

        val actualResolutionsForUseCasesAlreadyAttached = LinkedHashMap<CameraUseCase, StreamSettings>()
        val useCaseIdMap = LinkedHashMap<AttachedSurface, CameraUseCase>()

        // Any attached use case without a spec or a resolution stops the whole call with
        // IllegalArgumentException.
        for (useCase in attachedUseCases) {
            // Attached use cases must already have stream specifications.
            val streamSpec = useCase.attachedSpec
                ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            val surfaceManager = secondary as SurfaceManager?
                ?: throw IllegalStateException("Required value was null.")

            val imageFormat = useCase.currentConfig.getInputFormat()
            val surfaceSize = useCase.attachedSpec?.resolution
                ?: throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            val captureKind = useCase.currentConfig.getCaptureKind()
            // Looks up the supported combinations for this camera id. The non-null assertion just
            // below throws if the id is absent.
            val supportedCombinationMap = surfaceManager.combinations[cameraId]

            Checks.checkArgument(
                "No such camera id in supported combination list: $cameraId",
                supportedCombinationMap != null
            )
            val surfaceSizes = supportedCombinationMap!!.getSurfaceSizes(imageFormat)

            val surfaceConfig =
                SurfaceConfigTransformer.transformSurfaceConfig(
                    imageFormat,
                    surfaceSize,
                    surfaceSizes,
                    cameraMode,
                    ConfigSource.CAPTURE_SESSION_TABLES,
                    captureKind
                )
            val imageFormatAttached = useCase.currentConfig.getInputFormat()
            val attachedResolution = useCase.attachedSpec?.resolution

            // The resolution and spec are read again from the use case for the descriptor. The
            // target frame rate defaults to the unspecified range and strict frame rate defaults
            // to false.
            val synthetic =
                AttachedSurface(
                    surfaceConfig, imageFormatAttached, attachedResolution!!,
                    streamSpec.dynamicRange,
                    UseCaseUtils.getCaptureKinds(useCase),
                    streamSpec.options,
                    (useCase.currentConfig.retrieveOption(UseCaseSettings.OPTION_SESSION_TYPE, 0) as Int),
                    (useCase.currentConfig.retrieveOption(
                        UseCaseSettings.OPTION_TARGET_FRAME_RATE, StreamSettings.UNSPECIFIED_FRAME_RATE
                    ) as Range<*>?)
                        ?: throw IllegalArgumentException("Required value was null."),
                    (useCase.currentConfig.retrieveOption(
                        UseCaseSettings.OPTION_STRICT_FRAME_RATE, false
                    ) as Boolean?)!!
                )

            suggestedResolutionsForUseCasesAlreadyAttached.add(synthetic)
            useCaseIdMap[synthetic] = useCase
            actualResolutionsForUseCasesAlreadyAttached[useCase] = streamSpec
        }

        // First holds the attached specs as they are now, and second maps each descriptor back to
        // its use case.
        val attachedUseCaseIdAndResolutionPair =
            Pair(actualResolutionsForUseCasesAlreadyAttached, useCaseIdMap)
        val attachedSurfaceMap = attachedUseCaseIdAndResolutionPair.second
        // The configs come from the camera config factory option (EMPTY when unset) plus the
        // device factory in primary and the requested frame range.
        val useCaseConfigMap =
            UseCaseConfigs.getConfigs(
                newUseCases,
                cameraConfig.getOption(CameraSettings.OPTION_CONFIG_FACTORY, ConfigFactory.EMPTY) as ConfigFactory?,
                primary as DeviceConfigFactory?,
                targetFrameRate
            )
        val suggestedStreamSpecMap = LinkedHashMap<CameraUseCase, StreamSettings>()
        val minimumFrameRateNew: Int
        // With no new use cases the combination table is never queried, and only the attached
        // specs come back unchanged.
        if (!newUseCases.isEmpty()) {
            val useCaseConfigToUseCase = LinkedHashMap<UseCaseSettings, CameraUseCase>()
            val suggestedSurfaceConfigsForNewUseCases = LinkedHashMap<UseCaseSettings, List<Size>>()
            var sensorRect: Rect? = null
            try {
                sensorRect = cameraInfoInternal.getSensorRect()
            } catch (e: NullPointerException) {
                // Without a sensor rect the sizes are sorted without it.
            }
            // The sensor rect is optional. When it is null or unavailable, the sorter receives a
            // null size.
            val sensorSize = if (sensorRect != null) RectSizes.toSize(sensorRect) else null
            val sizeSorter = OutputSizeSorter(cameraInfoInternal, sensorSize)
            var anyStreamCategoryTwo = false
            // The merged config is the key of both maps, so each new use case is found again from
            // the table's answer through its config.
            for (newUseCase in newUseCases) {
                val useCaseResolutionPair = useCaseConfigMap[newUseCase]
                    ?: throw IllegalArgumentException("Required value was null.")
                val useCaseConfigFromUseCase =
                    newUseCase.mergeConfigs(
                        cameraInfoInternal, useCaseResolutionPair.extendedConfig,
                        useCaseResolutionPair.cameraDefaultConfig
                    )
                useCaseConfigToUseCase[useCaseConfigFromUseCase] = newUseCase
                val sortedSizes =
                    sizeSorter.getSortedSupportedOutputSizes(useCaseConfigFromUseCase)
                suggestedSurfaceConfigsForNewUseCases[useCaseConfigFromUseCase] = sortedSizes
                // Records whether any new config reports stream category 2. The flag is passed on
                // unchanged to the combination query.
                if (useCaseConfigFromUseCase.streamCategory() == 2) {
                    anyStreamCategoryTwo = true
                }
            }
            val surfaceManager = secondary as SurfaceManager?
                ?: throw IllegalStateException("Required value was null.")
            // The attached descriptors keep insertion order, because attachedSurfaceMap is a
            // LinkedHashMap.
            val attachedSurfaces = ArrayList(attachedSurfaceMap.keys)
            var anySpecialUseCase = false
            // Stops at the first special use case, since only the existence of one matters.
            for (newUseCase in newUseCases) {
                if (UseCaseConfigs.isSpecialUseCase(newUseCase)) {
                    anySpecialUseCase = true
                    break
                }
            }
            Checks.checkArgument("No new use cases to be bound.", !suggestedSurfaceConfigsForNewUseCases.isEmpty())
            val supportedCombinationMap = surfaceManager.combinations[cameraId]
            Checks.checkArgument(
                "No such camera id in supported combination list: $cameraId",
                supportedCombinationMap != null
            )
            // One query covers attached and new surfaces together, so the table can change specs
            // for attached streams as well.
            val suggestedSpecs =
                supportedCombinationMap!!.getSuggestedStreamSpecs(
                    cameraMode,
                    attachedSurfaces,
                    suggestedSurfaceConfigsForNewUseCases,
                    anyStreamCategoryTwo,
                    anySpecialUseCase,
                    resolvePreviewConflicts
                )
            val newStreamSpecs = suggestedSpecs.newSpecs
            val attachedStreamSpecs = suggestedSpecs.attachedSpecs
            minimumFrameRateNew = suggestedSpecs.maxFrameRate
            // Every new config must get a spec back, or the call throws.
            for ((key, value) in useCaseConfigToUseCase) {
                val resultingStreamSpec = newStreamSpecs[key]
                    ?: throw IllegalArgumentException("Required value was null.")
                suggestedStreamSpecMap[value] = resultingStreamSpec
            }
            // Attached specs are copied only for descriptors this call created. Any other key in
            // the answer is ignored.
            for ((key, value) in attachedStreamSpecs) {
                if (attachedSurfaceMap.containsKey(key)) {
                    val attachedUseCase = attachedSurfaceMap[key]
                        ?: throw IllegalArgumentException("Required value was null.")
                    suggestedStreamSpecMap[attachedUseCase] = value
                }
            }
        } else {
            // Int.MAX_VALUE stands for "no frame rate limit from new use cases" when nothing new
            // is bound.
            minimumFrameRateNew = Int.MAX_VALUE
        }

        // Map plus lets the right side win on duplicate keys. A spec the table suggested for an
        // attached use case therefore replaces its current one, and use cases the table did not
        // mention keep their current spec.
        return StreamSpecResult(
            minimumFrameRateNew,
            attachedUseCaseIdAndResolutionPair.first + suggestedStreamSpecMap
        )
    }

    /**
     * Drops the acknowledged configuration from the queue's pending list, matched by equals.
     */
    override fun onConsumed(consumed: Any?) {
        val configurationQueue = secondary as ConfigurationQueue
        val configuration = primary as SentConfiguration
        configurationQueue.pending.remove(configuration)
        if (!configurationQueue.pending.isEmpty()) {
            Log.e("SettingsChannel", (("The queue becomes empty after removing config generation "
                    ) + configuration.generation))
        }
    }

    /**
     * Type 5 role: builds a fixed-order chain from the context and source chain stored by the
     * Context constructor. A fresh IndexedStage(7) is created at both the first and the fifth
     * position.
     */
    fun createPipeline(): StageChain {
        val first = IndexedStage(7)
        val context = primary as Context
        val history = secondary as StageChain
        return StageChain(
            arrayOf<PipelineStage>(
                first, ContextStage(
                    context,
                    history
                ), BasicStage(), DefaultStage(), IndexedStage(7), StageHolder(5, context, history)
            )
        )
    }

    /**
     * Sets count back to the number of slots while holding the tracker's monitor, so it does not
     * interleave with other code that locks the same tracker.
     */
    override fun resetCount() {
        val tracker = primary as CountingTracker
        synchronized(tracker) { tracker.count = tracker.slots.size }
    }

    /**
     * Reads one long preference. It returns null when no row matches the key or when the stored
     * value is SQL NULL.
     */
    fun getLongPreference(key: String): Long? {
        val workDatabase = primary as WorkDatabase
        val acquire = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        acquire.bindString(1, key)
        // Room rejects this blocking query inside a suspending transaction, so the check comes
        // before the query runs.
        workDatabase.assertNotSuspendingTransaction()
        val query = QueryRunner.query(workDatabase, acquire)
        val result: Long?
        try {
            // The cursor is closed and the bound query is released even if reading throws. The
            // query object goes back to its pool only after the cursor is done with it.
            result = if (query.moveToFirst() && !query.isNull(0)) query.getLong(0) else null
        } finally {
            query.close()
            acquire.release()
        }
        return result
    }

    /**
     * When decoding produced an error, any bitmap that was obtained is returned to the store
     * before the error is rethrown. On success this method does nothing.
     */
    override fun onBitmapReady(store: BitmapStore, bitmap: Bitmap?) {
        val decodeOutcome = secondary as DecodeOutcome
        val bitmapError = decodeOutcome.error
        if (bitmapError != null) {
            if (bitmap != null) {
                store.put(bitmap)
            }
            throw bitmapError
        }
    }

    /**
     * Inserts the preference inside a transaction. If insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the write back.
     */
    fun saveItem(item: Preference) {
        val workDatabase = primary as WorkDatabase
        workDatabase.assertNotSuspendingTransaction()
        workDatabase.beginTransaction()
        // Secondary is the insert adapter that the WorkDatabase constructor created for this same
        // database.
        try {
            (secondary as PreferenceInsertAdapter).insert(item)
            workDatabase.setTransactionSuccessful()
        } finally {
            workDatabase.endTransaction()
        }
    }

    /**
     * Reads attributes until the first "id", works out the id, then reads the rest of the element
     * into a ConstraintSetData and stores it in the SparseArray in secondary under that id. If
     * there is no id attribute, nothing is stored and the parser is not advanced.
     */
    fun parseConstraintSet(
        context: Context,
        parser: XmlResourceParser) {
        val constraintSet = ConstraintSetData()
        var event: Int
        val n = parser.attributeCount
        // Attributes with a null name or value are skipped.
        for (i in 0 until n) {
            val attrName: String? = parser.getAttributeName(i)
            val attrValue: String? = parser.getAttributeValue(i)
            if (attrName != null && attrValue != null) {
                if ("id" == attrName) {
                    var id = -1
                    // A value with '/' is looked up as an id resource, using the name after the
                    // first slash in the app package.
                    if (attrValue.contains("/")) {
                        id = context.resources.getIdentifier(
                            attrValue.substring(attrValue.indexOf('/') + 1), "id",
                            context.packageName
                        )
                    }
                    // The numeric fallback drops the first character. For "#42" the length is 3,
                    // so parseInt("42") gives 42. A one-character value is only logged and id
                    // stays -1.
                    if (id == -1) {
                        if (attrValue.length > 1) {
                            id = Integer.parseInt(attrValue.substring(1))
                        } else {
                            Log.e("ConstraintLayoutStates", "error in parsing id")
                        }
                    }
                    // The element currently being filled. Child tags add to it, and closing tags
                    // store it.
                    var entry: ConstraintEntry? = null
                    try {
                        event = parser.eventType
                        // The loop starts at the current event, so the start tag already read is
                        // handled too. It ends at the end of the document, at the closing
                        // constraintset tag, or on a parse error.
                        parsing@ while (event != XmlPullParser.END_DOCUMENT) {
                            when (event) {
                                XmlPullParser.START_DOCUMENT -> {
                                    parser.name
                                }
                                // Constraint, Barrier, Guideline and ConstraintOverride each start
                                // a new entry. A Barrier is marked as helper type 1, and a
                                // Guideline gets its guideline flag set.
                                XmlPullParser.START_TAG -> {
                                    val tagName: String = parser.name
                                    when (tagName) {
                                        "Constraint" -> {
                                            entry = ConstraintSetData.fillFromAttributes(
                                                context, Xml.asAttributeSet(parser), false
                                            )
                                        }
                                        "Barrier" -> {
                                            entry = ConstraintSetData.fillFromAttributes(
                                                context, Xml.asAttributeSet(parser), false
                                            )
                                            entry.layout.helperType = 1
                                        }
                                        "Guideline" -> {
                                            entry = ConstraintSetData.fillFromAttributes(
                                                context, Xml.asAttributeSet(parser), false
                                            )
                                            entry.layout.isGuideline = true
                                        }
                                        "ConstraintOverride" -> entry =
                                            ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), true)
                                        "Motion" -> {
                                            // Motion, PropertySet, Transform, Layout and custom
                                            // tags are valid only inside an open element. Outside
                                            // one they throw RuntimeException with the parser line
                                            // number.
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint ${parser.lineNumber}")
                                            }
                                            entry.motion.loadMotion(context, Xml.asAttributeSet(parser))
                                        }
                                        "PropertySet" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint ${parser.lineNumber}")
                                            }
                                            entry.propertySet.loadProperties(context, Xml.asAttributeSet(parser))
                                        }
                                        "Transform" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint ${parser.lineNumber}")
                                            }
                                            entry.transform.loadTransform(context, Xml.asAttributeSet(parser))
                                        }
                                        "Layout" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint ${parser.lineNumber}")
                                            }
                                            entry.layout.loadLayout(context, Xml.asAttributeSet(parser))
                                        }
                                        "CustomAttribute", "CustomMethod" -> {
                                            if (entry == null) {
                                                throw RuntimeException("XML parser error must be within a Constraint ${parser.lineNumber}")
                                            } else {
                                                CustomAttributeParser.parse(context, parser, entry.customAttributes)
                                            }
                                        }
                                    }
                                }
                                // Closing tags are matched case-insensitively using the root
                                // locale.
                                XmlPullParser.END_TAG -> {
                                    when (parser.name.lowercase(Locale.ROOT)) {
                                        "constraintoverride", "guideline", "constraint" -> {
                                            // The finished entry is stored under its own view id,
                                            // and entry is cleared so that a stray child tag
                                            // afterwards fails the check above.
                                            constraintSet.constraints.put(entry!!.viewId, entry)
                                            entry = null
                                        }
                                        "constraintset" -> break@parsing
                                    }
                                }
                            }
                            event = parser.next()
                        }
                    } catch (e: XmlPullParserException) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e)
                    } catch (e: IOException) {
                        Log.e("ConstraintSet", "Error parsing XML resource", e)
                    }
                    (secondary as SparseArray<Any?>).put(id, constraintSet)
                    return
                }
            }
        }
    }

    /**
     * Type 16 role: returns and removes the motion event stored for this frame time, or null if
     * none is stored. Frame times older than this one are dropped along with their events. For
     * example, with queued times 10, 20 and 30 and a time of 20, 10 and its event are removed, 20
     * is polled, and the event for 20 is returned.
     */
    fun takeEvent(frameTime: W_2): MotionEvent? {
        val time = frameTime.a
        val motionEventQueue =
            primary as LongSparseArray<MotionEvent>
        val nextFrameTimeQueue =
            secondary as PriorityQueue<Long>
        // The PriorityQueue always exposes its smallest time, so dropping stops at the first time
        // that is not older than this frame.
        while (!nextFrameTimeQueue.isEmpty() &&
            nextFrameTimeQueue.peek() < time) {
            // Remove motion events from the queue which will not be needed in the future.
            motionEventQueue.remove(nextFrameTimeQueue.poll())
        }
        // A matching time is taken off the queue so it is not checked again on the next frame.
        if (!nextFrameTimeQueue.isEmpty() &&
            nextFrameTimeQueue.peek() == time) {
            nextFrameTimeQueue.poll()
        }
        // The event is removed from the array whether or not one was stored for this time.
        val event = motionEventQueue[time]
        motionEventQueue.remove(time)
        return event
    }

    /**
     * Posts the map to the main looper, so DispatchRunnable(14) runs it on the main thread,
     * whatever thread called this.
     */
    fun postEvent(event: Map<*, *>) {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(14, this, event))
    }

    /**
     * Type 11 role: releases the cross-process file lock, then closes its channel. An IOException
     * is logged and not thrown.
     */
    fun unlock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e(
                "CrossProcessLock", "encountered error while releasing, ignoring", e
            )
        }
    }

    /**
     * Clearing the outlet means nothing is delivered once the channel listener cancels.
     */
    override fun onCancel(arguments: Any?) {
        primary = null
    }

    /**
     * Keeps the outlet for this stream. A later onListen replaces the earlier outlet.
     */
    override fun onListen(arguments: Any?, events: EventOutlet) {
        primary = events as EventOutletImpl
    }

    /**
     * Type 8 passes the processed output to the consumer held by the object in secondary. Other
     * types treat secondary as a camera and move it on after a configure attempt succeeds.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            8 -> {
                val output = result as ProcessedOutput
                ((secondary as OutputSizeSorter).outputConsumer as OutputConsumer).onOutput(output)
            }
            else -> {
                // The move from OPENED to CONFIGURED happens only when the coordinator's operating
                // mode is 2. Otherwise the state stays as it is.
                if ((secondary as CameraHandle).coordinator.getOperatingMode() == 2 &&
                    (secondary as CameraHandle).state == CameraState.OPENED) {
                    (secondary as CameraHandle).updateState(CameraState.CONFIGURED)
                }
            }
        }
    }

    /**
     * Writes one FATAL log record describing the throwable and its thread, then flushes the
     * telemetry client so the record reaches disk. A RuntimeException or IOException is logged and
     * rethrown to the caller.
     */
    suspend fun saveCrashReport(thread: Thread, throwable: Throwable) {
        val logger = secondary as SdkLogger
        try {
            logger.info("OtelCrashReporter: Starting to save crash report for " + throwable.javaClass.simpleName)
            val attributesBuilder = io.opentelemetry.sdk.internal.i_2(2)
            val message = throwable.message
            // A throwable with no message is recorded with an empty string, so the attribute is
            // always present.
            attributesBuilder.d("exception.message", message ?: "")
            attributesBuilder.d("exception.stacktrace", throwable.stackTraceToString())
            attributesBuilder.d("exception.type", throwable.javaClass.name)
            attributesBuilder.d("ossdk.exception.thread.name", thread.name)
            val attributes = attributesBuilder.b()
            logger.debug("OtelCrashReporter: Creating log record with attributes...")
            val recordWriter = (primary as TelemetryClientImpl).getLogRecordWriter() as LogRecordWriter
            // The timestamp is taken when the record is written, not when the throwable was
            // thrown.
            recordWriter.setAttributes(attributes).setSeverity(LogSeverity.FATAL).setTimestamp(Instant.now()).emit()
            logger.debug("OtelCrashReporter: Flushing crash report to disk...")
            (primary as TelemetryClientImpl).flush()
            logger.info("OtelCrashReporter: \u2705 Crash report saved and flushed successfully to disk")
        } catch (e: RuntimeException) {
            logger.error(
                "OtelCrashReporter: Failed to save crash report: " + e.message + " - " + e.javaClass.simpleName
            )
            throw e
        } catch (e: IOException) {
            logger.error("OtelCrashReporter: IO error saving crash report: " + e.message)
            throw e
        }
    }

    /**
     * Must be called on a type 7 instance before computeSuggestedStreamSpecs, since that
     * constructor leaves secondary null.
     */
    fun setSurfaceManager(cameraDeviceSurfaceManager: SurfaceManager) {
        secondary = cameraDeviceSurfaceManager
    }

    /**
     * Default type role with two ScopeMaps: it removes scope's entry from secondary, and for each
     * value that entry held, it removes from primary every element ScopeMatcher(scope, 10) accepts
     * under that value. Each map value is either one element or a MutableScopeList.
     */
    fun removeScope(scope: CompositionScope) {
        val scopeMap = primary as ScopeMap
        // If scope has no entry in secondary, nothing in primary changes.
        val removed = (secondary as ScopeMap).remove(scope)
        if (removed != null) {
            // A single stored value is walked as a one-element list.
            val values: ScopeList = removed as? MutableScopeList ?: MutableScopeList(removed)
            val elements = values.content
            val count = values.size
            for (i in 0 until count) {
                val value = elements[i]
                if (value == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap"
                    )
                }
                // A new matcher is created for each value, always for the same scope.
                val matches: (Any?) -> Any? = ScopeMatcher(scope, 10)
                val current = scopeMap.get(value)
                if (current != null) {
                    // Example: for [a, b, c] where only b matches, a stays at 0, b raises
                    // removedCount to 1, and c moves to 1. Slot 2 is then set to null and size
                    // becomes 2.
                    if (current is MutableScopeList) {
                        val list: ScopeList = current
                        val size = list.size
                        val content = list.content
                        var removedCount = 0
                        // Compact the list in place, dropping every matching element.
                        for (index in 0 until size) {
                            content[index - removedCount] = content[index]
                            if (matches.invoke(content[index]) as Boolean) {
                                removedCount++
                            }
                        }
                        // Clearing the freed slots lets the list drop its references to the
                        // removed elements.
                        content.fill(null, size - removedCount, size)
                        list.size -= removedCount
                        // An emptied list removes the key entirely. With size 0, the
                        // single-element check below cannot fire.
                        if (list.isEmpty()) {
                            scopeMap.remove(value)
                        }
                        // A list reduced to one element is stored back as that element, keeping
                        // the single-value form used for one entry.
                        if (list.size == 1) {
                            scopeMap.set(value, list.asValue())
                        }
                    } else if (matches.invoke(current) as Boolean) {
                        scopeMap.remove(value)
                    }
                }
            }
        }
    }

    /**
     * Type 10 prints the target's simple class name and the collected params, separated by commas,
     * such as "Foo{width=5, height=3}". Type 23 prints both inset bounds. Other types use Object's
     * form.
     */
    override fun toString(): String {
        when (type) {
            10 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val params = primary as ArrayList<*>
                val size = params.size
                // The separator is left out after the last entry. An empty list prints just the
                // braces.
                for (i in 0 until size) {
                    builder.append(params[i] as String?)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            // Null bounds print as "null" through string concatenation.
            23 -> return "Bounds{lower=" + (primary as InsetValues?) + " upper=" + (secondary as InsetValues?) + "}"
            else -> return super.toString()
        }
    }

    /**
     * Leaves primary and secondary null. The flag is not used.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Type 25 instance for createView. The marker parameter is not used.
     */
    constructor(contextHolder: ContextHolder?, dependency: DependencySource?, marker: DefaultConstructorMarker?) {
        type = 25
        primary = contextHolder
        secondary = dependency
    }

    /**
     * Stores both collaborators as given. acquireFileLock uses it with the channel as primary and
     * the lock as secondary, type 11.
     */
    constructor(primary: Any?, flag: Boolean, secondary: Any?, type: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Type 5 gets a new StageChain seeded with the app's source directory, for createPipeline.
     * Every other type passed here gets an AtomicLong at -1 and a usage log client.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            // The chain is stored before the source path is added to it.
            5 -> {
                primary = context
                val chain = StageChain(3, 0.toByte())
                secondary = chain
                chain.addSource(context.applicationInfo.sourceDir)
            }
            else -> {
                // The -1 is set before the client is built and stays in secondary.
                secondary = AtomicLong(-1L)
                val loggingOptions = LoggingOptions("mlkit:vision")
                val apiSettings = ApiSettings.DEFAULT
                val clientApi = UsageLogClient.API
                primary = UsageLogClient(context, null, clientApi, loggingOptions, apiSettings)
            }
        }
    }

    /**
     * Type 10 collector: addParam adds to primary, and toString names the target's class.
     */
    constructor(target: Any?) {
        type = 10
        secondary = target
        primary = ArrayList<Any?>()
    }

    /**
     * Type 6 registers itself as the stream listener while still being constructed. Primary stays
     * null until onListen delivers an outlet.
     */
    constructor(binaryMessenger: BinaryMessenger) {
        type = 6
        val event = EventStreamChannel(binaryMessenger, "dev.steenbakker.mobile_scanner/scanner/event")
        secondary = event
        event.setListener(this)
    }

    /**
     * Type 2 instance for saveCrashReport. The telemetry client is later cast to
     * TelemetryClientImpl.
     */
    constructor(openTelemetry: TelemetryClient, logger: SdkLogger) {
        type = 2
        primary = openTelemetry
        secondary = logger
    }

    /**
     * Type 0 pairs the database with an insert adapter bound to it, for getLongPreference and
     * saveItem.
     */
    constructor(workDatabase: WorkDatabase) {
        type = 0
        primary = workDatabase
        secondary = PreferenceInsertAdapter(workDatabase)
    }

    /**
     * Type 7 stores only the config factory. The surface manager has to be supplied later through
     * setSurfaceManager.
     */
    constructor(useCaseConfigFactory: DeviceConfigFactory) {
        type = 7
        primary = useCaseConfigFactory
        secondary = null
    }

    /**
     * Type 21 pairs the crypto info with a new Pattern(0, 0).
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        type = 21
        primary = cryptoInfo
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Type 23 converts both bounds once at construction. toString prints the converted values.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        type = 23
        primary = InsetValues.from(bounds.lowerBound)
        secondary = InsetValues.from(bounds.upperBound)
    }

    /**
     * Type 14 attaches a text watcher to the EditText and installs a shared editable factory on
     * it.
     */
    constructor(editText: EditText) {
        type = 14
        primary = editText
        val watcher = EditTextWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // The factory is created lazily with double-checked locking on LOCK, so concurrent
        // constructors create at most one instance.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    // If the platform watcher class cannot be loaded, the factory is still
                    // installed, just without that class recorded.
                    try {
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class is optional.
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText wrapped this way gets the same factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Type 3 keeps the source in secondary and an adapter over that source in primary.
     */
    constructor(source: NodeSource) {
        type = 3
        secondary = source
        primary = NodeSourceAdapter(source)
    }

    /**
     * Types 16, 17 and 18 get empty collections or a lock. Every other type gets two empty
     * ScopeMaps, which is the layout removeScope expects.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            // The event array and the time queue that takeEvent reads and trims.
            16 -> {
                primary = LongSparseArray<Any?>()
                secondary = PriorityQueue<Long>()
            }
            17 -> {
                primary = ArrayBackedMap()
                secondary = ArrayBackedMap()
            }
            18 -> {
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            else -> {
                // Primary holds values mapped to scopes, and secondary holds scopes mapped to the
                // values recorded for them.
                primary = ScopeMap()
                secondary = ScopeMap()
            }
        }
    }

    companion object {
        @JvmField
        var instance: ProcessorHolder? = null

        /**
         * Takes an exclusive lock on "generatefid.lock" in the app files directory and returns a
         * type 11 holder for unlock. It returns null when opening or locking fails with
         * IOException, Error or OverlappingFileLockException, after logging and cleaning up what
         * was opened.
         */
        @JvmStatic
        fun acquireFileLock(context: Context): ProcessorHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // lock() blocks until no other process holds the file. It throws
                // OverlappingFileLockException if this JVM already holds an overlapping lock on
                // the file.
                lock = channel.lock()
                return ProcessorHolder(
                    channel, false, lock, 11
                )
            } catch (e: Throwable) {
                // Any other Throwable is rethrown without cleanup.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
            }
            // Cleanup runs only on the failure path. A failed lock() leaves lock null, so only the
            // channel is closed.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                    // Best-effort cleanup.
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                    // Best-effort cleanup.
                }
            }
            // Null tells the caller that no lock is held and there is nothing to unlock.
            return null
        }
    }
}
