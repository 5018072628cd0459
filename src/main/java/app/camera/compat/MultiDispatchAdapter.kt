/*
 * Implements a set of camera, caption, completer, insets and task listener interfaces in one class
 * that forwards each call to a single `target`, with a `kind` tag choosing the forwarding branch
 * where a method has more than one. Each method casts target to the type it expects, so an
 * instance works only for the calls that match how it was built. The pieces chain together:
 * onSurfaceRequest installs a CompatAdapter as the surface callback, and attachCompleter for kind
 * 5 creates a kind 14 instance of this class, which stores the repository's deinit completer.
 * Other methods fan window insets out to clients, commit IME content to a view, or route task and
 * credential successes to their callbacks.
 */
package app.camera.compat

import support.CameraLog
import support.DirectExecutors
import support.ThreadCheck

import extractor.SeiReader

import futures.FutureAdapter

import callbacks.SuccessCallback

import camera.CameraCore
import camera.CameraEvent
import camera.CameraEventListener
import camera.CameraSurfaceRequest
import camera.FrameProcessor
import camera.SurfaceRequestListener

import registry.CameraRepository
import registry.ImageAvailableListener
import registry.ImageSource

import plugin.PreviewHost

import coroutines.DeferredTask

import immediate.ImmediateFuture

import content.PlatformContentBuilder

import container.ParsableBytes

import queue.SeiConsumer

import view.ContentBuilder
import view.InsetsListener
import view.LegacyContentBuilder
import view.ViewSupport
import view.WindowInsetsWrapper

import captions.CaptionUtil

import concurrent.FutureCompleter
import concurrent.FutureResolver

import tasks.CompleteListener
import tasks.SuccessListener

import legacy.BaseContentInfo

import surface.SurfaceReleaser

import core.RequestListener

import listenable.ListenableResult

import release.ReleaseRunnable

import actions.BoundRunnable

import deferred.CompletionHandler

import insets.InsetsClient
import insets.InsetsDispatcher

import graphics.InsetsValue

import closeables.ClosableResource

import credentials.CredentialCallback
import credentials.CredentialHandler
import credentials.CredentialListener

import results.ResultHandler

import ui.UiCallback

import activity.ActivityResultCallback
import activity.ActivityResultHandler

import bridge.BridgeCallback

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.v_2
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import com.google.android.gms.tasks.Task

import io.flutter.view.TextureRegistry.SurfaceProducer

import java.util.concurrent.Executors

class MultiDispatchAdapter : InsetsListener, SeiConsumer, FutureResolver, CameraEventListener, ImageAvailableListener, SuccessListener, SurfaceRequestListener, CompleteListener {

    /**
     * Selects a branch in sendFrame, onImageAvailable, attachCompleter and onSuccess; the other
     * methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * The single delegate, fixed at construction. Each method casts it to its own expected type.
     */
    @JvmField
    val target: Any?

    constructor(host: PreviewHost, producer: SurfaceProducer) {
        // Preview instances are tagged 17 and keep only the producer, which onSurfaceRequest later
        // drives.
        kind = 17
        target = producer
    }

    override fun sendFrame(timeUs: Long, buffer: ParsableBytes) {
        // Kind 2 passes the SEI payload to CaptionUtil.consume; every other kind passes it to
        // consumeCcData. Both write to the reader's outputs at timeUs.
        when(kind) {
            2 -> CaptionUtil.consume(timeUs, buffer, (target as SeiReader).outputs)
            else -> CaptionUtil.consumeCcData(timeUs, buffer, (target as SeiReader).outputs)
        }
    }

    override fun onImageAvailable(imageReader: ImageSource) {
        when(kind) {
            // Increments the pending count under the processor's lock before processing, so code
            // synchronized on that lock sees the increment before process starts.
            7 -> {
                val processor = target as FrameProcessor
                synchronized(processor.lock) {
                    processor.pendingCount++
                }
                processor.process(imageReader)
            }
            else -> {
                (target as BaseContentInfo).javaClass
                try {
                    // Any image that arrives for these kinds is taken and closed straight away
                    // with a warning, so it does not stay acquired from the reader.
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        ThreadCheck.ensureMainThread()
                        CameraLog.warn(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $image",
                        )
                        image.close()
                    }
                } catch (e: IllegalStateException) {
                    // No image could be acquired or closed; nothing to discard.
                }
            }
        }
    }

    override fun onEvent(event: CameraEvent) { (target as CameraEventListener).onEvent(event) }

    override fun onSurfaceRequest(request: CameraSurfaceRequest) {
        // Installs a kind 17 CompatAdapter as the producer's callback, so cleanup invalidates this
        // request. It then sizes the producer to the requested resolution and provides its
        // surface.
        val producer = target as SurfaceProducer
        producer.also {
            it.setCallback(CompatAdapter(request, 17))
            it.setSize(request.resolution.width, request.resolution.height)
            val surface = it.getSurface()
            // Each request gets its own single-thread executor, which runs the releaser once and
            // then shuts down.
            val executor = Executors.newSingleThreadExecutor()
            val releaser = SurfaceReleaser(surface, 1)
            request.provideSurface(surface, executor) { code -> releaser.onResult(code); executor.shutdown() }
        }
    }

    /**
     * Delivers IME content to the view held in target. It returns false when the permission
     * request fails, and true only when performReceiveContent returns null.
     */
    fun commitContent(inputContent: CompatAdapter, flags: Int, bundle: Bundle?): Boolean {
        var supported = false
        val editText = target as v_2
        val extras =
            if (Build.VERSION.SDK_INT >= 25 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    (inputContent.value as ContentInfoImpl).requestPermission()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e,
                    )
                    return false
                }
                val inputContentInfo = (inputContent.value as ContentInfoImpl).getInputContentInfo() as Parcelable
                (if (bundle == null) Bundle() else Bundle(bundle)).apply {
                    putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
                }
            } else
                bundle

        val info = inputContent.value as ContentInfoImpl
        // The clip holds one item: the content URI, described by the content's ClipDescription.
        val data = ClipData(info.getDescription(), ClipData.Item(info.getContentUri()))

        // API 31+ uses the platform builder and older levels the legacy one. Both use the
        // input-method source.
        val contentInfo: ContentBuilder =
            if (Build.VERSION.SDK_INT >= 31) {
                PlatformContentBuilder(data, ContentInfo.SOURCE_INPUT_METHOD)
            } else {
                val builder =
                    LegacyContentBuilder()
                builder.clip = data
                builder.source = ContentInfo.SOURCE_INPUT_METHOD
                builder
            }
        contentInfo.setLinkUri(info.getLinkUri())
        contentInfo.setExtras(extras)
        val result = ViewSupport.performReceiveContent(editText, contentInfo.build())
        if (result == null) {
            supported = true
        }
        return supported
    }

    /**
     * Gives the completer to target and returns a label naming the future. Kind 4 stores it on the
     * listener, and any kind not listed completes it through the deferred's completion handler.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        return when(kind) {
            4 -> {
                val listener = target as RequestListener
                listener.completer = completer
                "RequestCompleteListener[$listener]"
            }
            5 -> {
                val core = target as CameraCore
                // Kind 5 shutdown: cancels the scheduler before touching the repository. The
                // completer is later handed to a BoundRunnable that runs on core.executor when the
                // deinit future completes.
                core.scheduler.cancel()
                val repository = core.repository
                val lock = repository.lock
                val future: ListenableResult = synchronized(lock) {
                    // With no cameras left, this reuses the pending deinit future if there is one,
                    // and otherwise an already completed future.
                    if (repository.cameras.isEmpty()) {
                        repository.deinitFuture ?: ImmediateFuture.COMPLETED
                    } else {
                        val deinitFuture = repository.deinitFuture
                            ?: FutureAdapter.create(MultiDispatchAdapter(repository, 14))
                                .also { repository.deinitFuture = it }
                        // Cameras move to releasingCameras before their release starts. Each gets
                        // a ReleaseRunnable with the repository that runs on a direct executor
                        // when its release finishes.
                        repository.releasingCameras.addAll(
                            repository.cameras.values,
                        )
                        for (camera in repository.cameras.values) {
                            camera.release().addListener(
                                ReleaseRunnable(4, repository, camera),
                                DirectExecutors.get(),
                            )
                        }
                        // Clearing the map makes a later call take the empty branch, which returns
                        // the stored deinitFuture.
                        repository.cameras.clear()
                        deinitFuture
                    }
                }
                future.addListener(
                    BoundRunnable(10, core, completer),
                    core.executor,
                )
                "CameraX shutdownInternal"
            }
            14 -> {
                val repository = target as CameraRepository
                // The completer is stored under the repository lock, the same lock used for the
                // camera map and deinitFuture.
                synchronized(repository.lock) { repository.deinitCompleter = completer }
                "CameraRepository-deinit"
            }
            else -> {
                val deferred = target as DeferredTask
                deferred.onCompletion(
                    CompletionHandler(0, completer, deferred),
                )
                "Deferred.asListenableFuture"
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Combines each inset value with the one for the second mask, and does so for both the
        // visible and the visibility-ignoring insets.
        val dispatcher = target as InsetsDispatcher
        val listeners = dispatcher.clients
        val insets = windowInsets.impl
        val systemInsets = insets.getInsets(519)
        val insetSize = InsetsValue.combine(systemInsets, insets.getInsets(64))
        val stableSystemInsets = insets.getInsetsIgnoringVisibility(519)
        val stableSize = InsetsValue.combine(stableSystemInsets, insets.getInsetsIgnoringVisibility(64))
        // Clients are updated only when either combined value changed, so repeated identical
        // insets cause no dispatch. They are visited from the last index to the first, and the
        // input is returned unchanged.
        if (insetSize != dispatcher.insets || stableSize != dispatcher.stableInsets) {
            dispatcher.insets = insetSize
            dispatcher.stableInsets = stableSize
            for (i in listeners.size - 1 downTo 0) {
                (listeners[i] as InsetsClient).let {
                    it.insets = insetSize
                    it.stableInsets = stableSize
                    it.dispatch()
                }
            }
        }
        return windowInsets
    }

    /**
     * Closes the resource whether the task succeeded or failed; the task itself is not inspected.
     */
    override fun onComplete(task: Task<*>) {
        (target as ClosableResource).close()
    }

    /**
     * Kinds 9 to 11 pass target and t to static helpers on CredentialProviderPlayServicesImpl. The
     * other listed kinds invoke target as the matching callback type, and any kind not listed is
     * treated as a BridgeCallback.
     */
    override fun onSuccess(t: Any?) {
        when (kind) {
            9 -> CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(target as CredentialCallback, t)
            10 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(target as CredentialListener, t)
            11 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(target as CredentialHandler, t)
            13 -> (target as SuccessCallback).invoke(t)
            16 -> (target as SuccessCallback).invoke(t)
            18 -> (target as ResultHandler).invoke(t)
            19 -> (target as UiCallback).invoke(t)
            22 -> (target as ResultHandler).invoke(t)
            24 -> {
                (target as ActivityResultHandler).invoke(t)
            }
            25 -> {
                (target as BridgeCallback).invoke(t)
            }
            26 -> {
                (target as ActivityResultCallback).invoke(t)
            }
            27 -> {
                (target as ActivityResultCallback).invoke(t)
            }
            else -> {
                (target as BridgeCallback).invoke(t)
            }
        }
    }

    /**
     * General form, used for example by attachCompleter kind 5 to build the kind 14 repository
     * adapter. The caller must choose a kind that matches target's type.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
}
