/*
 * Routes callbacks for one target object, and the fixed kind decides the role that target plays.
 * With kind 11, accept stores encoded cookie events and emits the ones allowed by the cutoff;
 * other kinds pass the event on to a certificate callback. onMessage unpacks channel arguments,
 * runs PigeonApi.execute and always answers with a wrapped list. onResult turns a reply list into
 * a Result for a callback target. The send methods and onUserChoiceDetails convert billing data
 * and pass it out through a MethodResult or a message channel. Each method casts target to the
 * type it needs, so a target of any other type throws ClassCastException.
 */
package app.pigeon

import android.util.Log
import billing.PigeonResult
import billing.Product
import certificates.CertificateCallback
import channels.MessageCodec
import channels.PigeonFactoryHandler
import channels.PigeonMessageHandler
import codec.CertificateCodec
import convert.BillingConverter
import cookies.CookieEntry
import cookies.CookieEvent
import cookies.CookieStore
import errors.PigeonErrorFactory
import messaging.MessageChannel
import messaging.MessageReply
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.b
import org.json.JSONObject
import results.PigeonResultHandler
import strings.StringFormat
import userchoice.UserChoiceDetails
import webkit.ClientCertChannel
import webkit.ClientCertReply
import webkit.ConsoleChannel
import webkit.ConsoleReply
import webkit.PigeonApi
import webkit.PigeonException
import results.MethodResult
import wrappers.CallbackWrapper

/**
 * Shared callback object; [kind] selects which role it plays for [target].
 */
class PigeonHandler(
    @JvmField val target : Any?,
    @JvmField val kind : Int
) : PigeonResultHandler, PigeonMessageHandler, EventListener.Factory, PigeonFactoryHandler {
    /**
     * target must be a MethodResult for every send method here. A null result is passed to the
     * converter unchanged.
     */
    fun sendResult(result: PigeonResult?) {
        val reply = target as MethodResult
        // The converted result is sent bare, while the other send methods put it in a response
        // object first.
        PigeonSender.send(BillingConverter.fromResult(result), reply)
    }

    /**
     * With kind 11 the target must be a CookieStore, and every other kind expects a
     * CertificateCallback. In both branches value must be a CookieEvent, or the cast throws.
     */
    override fun accept(value: Any?) {
        when(kind){
            11->{
                val store = target as CookieStore
                val cookieEvent = value as CookieEvent
                val startTime = cookieEvent.startTime
                val payload = cookieEvent.payload
                // Duration and payload are encoded together into one byte value, and startTime
                // goes into the entry on its own.
                val bytes = CertificateCodec.encode(cookieEvent.duration, payload)
                val entry = CookieEntry(startTime, bytes)
                // The entry is added before the cutoff is checked, so the store keeps every event,
                // including ones that are never emitted.
                store.entries.add(entry)
                // Worked example: with a cutoff of 100, events with endTime 100 or 150 are stored
                // and emitted, and an event with endTime 99 is only stored. When the cutoff is
                // UNSET, every event is emitted.
                val cutoff = store.cutoffTime
                // UNSET means no cutoff is set
                if (cutoff == CookieEvent.UNSET || cookieEvent.endTime >= cutoff) {
                    // emit gets the same entry object that was just appended to entries.
                    store.emit(entry)
                }
            }
            else->{
                (target as CertificateCallback).handle(value as CookieEvent)
            }
        }
    }

    /**
     * The converted result is put in a StringResponse whose second field is an empty string.
     */
    fun sendStringResponse(result: PigeonResult) {
        val reply = target as MethodResult
        PigeonSender.send(StringResponse(BillingConverter.fromResult(result), ""), reply)
    }

    /**
     * Kind 21 expects a ClientCertChannel target and every other kind expects a ConsoleChannel.
     * Both branches answer through reply exactly once.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: MessageReply) {
        when(kind){
            21->{
                val channel = target as ClientCertChannel
                // The message must be a list whose first element is a Long, or the casts throw
                // before the try block starts.
                val pigeon_identifierArg = (message as List<Any?>)[0] as Long
                // The try expression itself becomes the reply payload. A one-element list holding
                // null marks success.
                val wrapped : List<Any?> = try {
                    (channel.registrar.api as PigeonApi).execute(pigeon_identifierArg, ClientCertReply(channel))
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonException) {
                        // A PigeonException becomes a three-element list in the order code,
                        // message, details.
                        listOf<Any?>(exception.code, exception.errorMessage, exception.details)
                    } else {
                        val cause = exception.cause
                        // Any other throwable becomes three elements: its simple class name, its
                        // toString text, and a string built from the cause and the stack trace.
                        listOf<Any?>(exception.javaClass.simpleName, exception.toString(), StringFormat.format("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), cause))
                    }
                }
                // This runs whether execute returned or threw, because both paths set wrapped.
                reply.send(wrapped)
            }
            else->{
                // Every kind other than 21 comes here, so the target must be a ConsoleChannel.
                val channel = target as ConsoleChannel
                val args = message as List<Any?>
                val pigeon_identifierArg = args[0] as Long
                // The second argument must be a String. It goes into ConsoleReply along with the
                // channel.
                val pigeon_mapArg = args[1] as String
                val wrapped : List<Any?> = try {
                    (channel.registrar.api as PigeonApi).execute(pigeon_identifierArg, ConsoleReply(pigeon_mapArg, channel))
                    listOf(null)
                } catch (exception: Throwable) {
                    if (exception is PigeonException) {
                        listOf<Any?>(exception.code, exception.errorMessage, exception.details)
                    } else {
                        val cause = exception.cause
                        listOf<Any?>(exception.javaClass.simpleName, exception.toString(), StringFormat.format("Cause: ", ", Stacktrace: ", Log.getStackTraceString(exception), cause))
                    }
                }
                // As in the kind 21 branch, the reply is sent after either outcome.
                reply.send(wrapped)
            }
        }
    }

    /**
     * This factory role needs an EventListener target. The value from b is returned as the
     * listener for the given call.
     */
    override fun create(call: Call): EventListener {
        return b(target as EventListener, call)
    }

    /**
     * The converted result is put in a DetailResponse whose second field is an empty string.
     */
    fun sendDetailResponse(result: PigeonResult) {
        val reply = target as MethodResult
        PigeonSender.send(DetailResponse(BillingConverter.fromResult(result), ""), reply)
    }

    /**
     * Both arguments may be null. The result goes through fromResult and the list through fromList
     * before both are put into one ListResponse.
     */
    fun sendListResponse(result: PigeonResult?, list: List<*>?) {
        val reply = target as MethodResult
        PigeonSender.send(ListResponse(BillingConverter.fromResult(result), BillingConverter.fromList(list)), reply)
    }

    /**
     * Every branch decodes the reply the same way, and kind only picks the channel name used in
     * the connection error. Example: a reply of ["code", "msg", null] gives a failure carrying
     * PigeonException("code", "msg", null), a reply of [null] gives success, and a reply that is
     * not a list gives a channel error.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?) {
        when(kind){
            14->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        // A list with more than one element counts as an error. Elements 0 and 1
                        // must be Strings, and element 2 must be a String or null.
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        // A list with zero or one element counts as success, whatever it holds.
                        callback(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, null included, is turned into a channel-error
                    // value naming this channel, and that value is passed to the callback.
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                        ""))
                }
            }
            // Handled the same way as kind 14; only the channel name in the error differs.
            15->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                        ""))
                }
            }
            16->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                        ""))
                }
            }
            17->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                        ""))
                }
            }
            18->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                        ""))
                }
            }
            19->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                        ""))
                }
            }
            20->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                        ""))
                }
            }
            // Kind 21 does not appear in this when, so a kind 21 handler that receives onResult
            // falls through to the else branch.
            22->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                        ""))
                }
            }
            23->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                        ""))
                }
            }
            24->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                        ""))
                }
            }
            25->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'.",
                        ""))
                }
            }
            27->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance'.",
                        ""))
                }
            }
            28->{
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance'.",
                        ""))
                }
            }
            else->{
                // Every kind not listed above comes here, including 21 and 26, and reports its
                // error under this branch's channel name.
                val callback = target as (Any?) -> Unit
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure<Unit>(PigeonException(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(PigeonErrorFactory.pigeonError("dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance",
                        "channelName", "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                        ""))
                }
            }
        }
    }

    /**
     * The target must be an InAppPurchaseApi. It supplies the binary messenger that carries the
     * converted user choice details across the channel.
     */
    @Suppress("UNCHECKED_CAST")
    fun onUserChoiceDetails(userChoiceDetails: UserChoiceDetails) {
        val api = target as InAppPurchaseApi
        // The details' json must already be a JSONObject; no parsing happens here.
        val json = userChoiceDetails.json as JSONObject
        // optString returns an empty string for a missing key, and that empty string is mapped to
        // null here.
        val originalExternalTransactionId = json.optString("originalExternalTransactionId").let { if (it.isEmpty()) null else it }
        // This field gets no null mapping, so a missing token is sent as an empty string.
        val externalTransactionToken = json.optString("externalTransactionToken")
        // Each product keeps its id and token. Example: type "subs" becomes SUBS, while "inapp",
        // any other string and null all become INAPP.
        val products = (userChoiceDetails.products as ArrayList<Product>).map {
            ProductDetails(
                it.id,
                it.token,
                when (it.type) {
                    "inapp" -> ProductType.INAPP
                    "subs" -> ProductType.SUBS
                    else -> ProductType.INAPP // fallback
                }
            )
        }
        // The optional transaction id, the token and the converted product list are combined into
        // the one argument object that is sent.
        val details = PurchaseDetailsArgs(originalExternalTransactionId, externalTransactionToken, products)
        // This wrapper is built with fixed arguments and handed to ChannelReply, which receives
        // the channel's answer.
        val callback = CallbackWrapper(18, kotlin.time.a_2(8))
        // Joining with an empty suffix leaves the channel name equal to the base string.
        val channelName = StringFormat.concat("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
            "")
        val messenger = api.binaryMessenger
        // The codec comes from the shared codec value on InAppPurchaseApi, cast to MessageCodec.
        val codec = InAppPurchaseApi.codec.value as MessageCodec
        // The details are sent as a single-element argument list. ChannelReply gets both the
        // callback and the channel name, so the answer can be matched to this channel.
        MessageChannel(6, messenger, channelName, codec, null).send(listOf(details), ChannelReply(callback, channelName, 2))
    }
}
