/*
 * Serves many one-method callbacks from one class. Each instance holds an integer kind and a
 * target, and the called interface method casts target to the type its branch expects and acts on
 * it. Methods with several branches switch on kind, and any unlisted kind falls into the else
 * branch, so a kind paired with the wrong target type fails with a ClassCastException. The
 * callbacks cover config task chaining, crash report queueing, component arrival, window insets,
 * activity results, color transfer functions, committed IME content and a gzip JSON POST upload.
 * Instances hold no state beyond kind and target.
 */
package app.callback3

import activityresult.ActivityResultData
import activityresult.ActivityResultListener
import analytics.BundleSaver
import analyticsproxy.BundleForwarder
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.i_2
import androidx.core.view.G_2
import androidx.core.view.P_2
import androidx.core.view.c_2
import androidx.core.view.r_2
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.L_2
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.community.mypage.MyPageActivity
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity
import com.m3.app.android.feature.lounge.group.LoungeGroupActivity
import com.m3.app.android.feature.lounge.group.LoungeGroupUiState
import com.m3.app.android.feature.lounge.top.LoungeTopFragment
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity
import crashlytics.CrashlyticsLog
import crashlytics.NativeComponent
import crashlytics.NativeComponentProxy
import crashlytics.RolloutsSubscriber
import crashlyticsreports.QueuedReport
import app.callback2.Completion
import deferred.DeferredValue
import eventstore.EventStore
import jsonencoding.JsonEncoderContext
import logging.AppLog
import remoteconfig.ConfigTasksContinuation
import remoteconfig.FirebaseRemoteConfigWrapper
import rollouts.RolloutsRegistry
import scheduling.WorkInitializer
import synchronization.SyncGuard
import tasks.SuccessListener
import tasks.SuccessTaskListener
import tasks.TaskCompletionCallback
import tasks.TaskUtils
import transport.UploadBackend
import transportlogging.TransportLogger
import transportmodel.ServerResponse
import widget.ContentEditText
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// One class serving many single-method callbacks; [kind] selects the behaviour and [target] is the object it acts on.
public class CallbackDispatcher(
val kind: Int,
val target: Any,
    ) : SuccessListener,
    SuccessTaskListener,
    i_2,
    BundleSaver,
    OnCompleteListener<Any?>,
    DeepLinkListener,
    r_2,
    ActivityResultListener,
    DeferredValue.Handler,
    TaskCompletionCallback,
    SyncGuard.ViewModelOwnerCallback {
    // SuccessListener
    override fun onSuccess(result: Any?) { RemoteConfigManager.b(target as RemoteConfigManager, result as Boolean?) }
    // SuccessTaskListener
    override fun onSuccessTask(result: Any?): Task<*> {
        // Kind 3 takes the tasks from fetchedConfigs and activatedConfigs before combining them,
        // and hands both to ConfigTasksContinuation on the wrapper's executor so it can read each
        // one's result; any other kind returns an already completed task holding target.
        when (kind) {
            3 -> return (target as FirebaseRemoteConfigWrapper).run {
                val fetchedTask = fetchedConfigs.b()
                val activatedTask = activatedConfigs.b()
                TaskUtils.whenAll(fetchedTask, activatedTask).g(executor, ConfigTasksContinuation(this, fetchedTask, activatedTask, 0))
            }
            else -> return (TaskUtils.completed(target as ConfigFetchHandler.a_2))
        }
    }
    // TaskCompletionCallback
    override fun onCompletion(task: Task<*>): Any? {
        when (kind) {
            19 -> {
                // Kind 19 expects a QueuedReport result when task.m() is true; its file is deleted
                // after the debug log, and a failed delete only logs a warning, so the method
                // still returns true.
                if (task.m()) { val v = task.i() as QueuedReport; val logger = CrashlyticsLog.DEFAULT; logger.debug("Crashlytics report successfully enqueued to DataTransport: ${v.reportId}"); val file = v.reportFile; if (file.delete()) { logger.debug("Deleted report file: ${file.path}") } else { logger.warning("Crashlytics could not delete report file: ${file.path}", null) }
                    return true
                } else { Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.h())
                    return false
                }
            }
            else -> {
                (target as Runnable).run()
                // The Runnable has already finished when this completed task is returned, so work
                // chained on the task runs after it.
                return TaskUtils.completed(null)
            }
        }
    }
    // BundleSaver
    override fun onSaveInstanceState(bundle: Bundle) { (target as BundleForwarder).delegate.onSaveInstanceState(bundle) }
    // DeferredValue.Handler
    override fun onResult(result: Completion) {
        when (kind) {
            17 -> {
                val proxy = target as NativeComponentProxy
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) { Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null) }
                    // Kind 17 stores the arriving value in the proxy; result.get() must be a
                    // NativeComponent. The debug log before it appears only when the tag is
                    // loggable at DEBUG.
                    proxy.component.set(result.get() as NativeComponent)
            }
            else -> {
                (result.get() as RolloutsRegistry).register(target as RolloutsSubscriber)

                // Registration happens before this log, so a failed cast in get() means no message
                // is logged.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) { Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null) }
            }
        }
    }
    /**
     * Not an override: passes IME content to the target edit text. It returns false when the
     * read-permission request throws, so nothing is passed on, and true only when G_2.j gives null
     * for the payload.
     */
    fun onCommitContent(info: InputContent, flags: Int, opts: Bundle?): Boolean {
        var opts2 = opts
        if (Build.VERSION.SDK_INT >= 25 && flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try { info.impl.requestPermission() } catch (e: Exception) { Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e); return false }
            val inputContentInfo = info.impl.unwrap() as Parcelable
            // The extra goes into a copy, so the caller's bundle is left unchanged; a null bundle
            // starts from an empty one. Without the grant flag, or below API 25, opts passes
            // through untouched.
            opts2 = if (opts == null) Bundle() else Bundle(opts)
            opts2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        
        // The content is passed on as a ClipData, built by the API 31+ builder or the older one
        val source = info.impl
        val clip = ClipData(source.description, ClipData.Item(source.contentUri))
        val builder: c_2.b_2 = if (Build.VERSION.SDK_INT >= 31) { c_2.a_2(clip, 2) }
                      else { c_2.c_3().also { it.a = clip; it.b = 2 } }
        
        // The link URI and the possibly extended options are set before the payload is built.
        builder.c(source.linkUri)
        builder.b(opts2)

        val payload = builder.a()
        return G_2.j(target as ContentEditText, payload) == null
    }
    // SyncGuard.ViewModelOwnerCallback
    override fun produce(): Any? {
        when (kind) {
            // Kind 20 returns the store's loaded state. Other kinds schedule each active context
            // with the argument 1 and return null; an empty list schedules nothing.
            20 -> return (target as EventStore).loadState()
            else -> {
                val initializer = target as WorkInitializer
                for (context in initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }
    // OnCompleteListener
    override fun onComplete(task: Task<Any?>) { L_2.b(target as Intent) }
    // r_2
    override fun d(view: View, insets: P_2): P_2 {
        // Kind 11 hands the insets to BottomNavigationLayout and returns them unchanged. Kind 12
        // pads only the header top.
        when (kind) {
            11 -> {
                BottomNavigationLayout.applyWindowInsets(target as BottomNavigationLayout, view, insets)
                return insets
            }
            12 -> {
                (target as MyPageActivity).binding.header.setPadding(0, insets.a.f(7).top, 0, 0)
                return insets
            }
            else -> {
                val cutoutInsets = insets.a.f(7)
                val activity = target as ReportInappropriatePostActivity
                activity.binding.header.setPadding(0, cutoutInsets.top, 0, 0)
                activity.binding.footer.setPadding(0, 0, 0, cutoutInsets.bottom)
                // The values just applied as padding are passed on: a top of 24 and a bottom of 48
                // give header top padding 24, footer bottom padding 48 and insets.a.m(0, 24, 0,
                // 48).
                return insets.a.m(0, cutoutInsets.top, 0, cutoutInsets.bottom)
            }
        }
    }
    // ActivityResultListener
    override fun onActivityResult(output: Any?) {
        val result = output as ActivityResultData
        val resultCode = result.resultCode
        when (kind) {
            14 -> { 
                if (resultCode == Activity.RESULT_OK) {
                    // Kind 14 acts only on RESULT_OK with an intent and a non-null group; a
                    // missing extra counts as not agreed.
                    result.data?.let { data ->
                        val isAgreed = data.getBooleanExtra("result_is_agreed", false)
                        val viewModel = (target as LoungeGroupActivity).viewModel.value
                        val group = (viewModel.uiState.c.value as LoungeGroupUiState).group
                        group?.let {
                            if (isAgreed) {
                                // Loading is set before the join call. A public group joins with
                                // its nickname flag, any other group joins by id.
                                viewModel.loading.value = true
                                if (group.isPublic) {
                                    viewModel.loungeActionCreator.joinGroupWithNickname(viewModel.groupId, group.isNicknameGroup)
                                } else {
                                    viewModel.loungeActionCreator.joinGroup(viewModel.groupId)
                                }
                            }
                        }
                    }
                }
            }
            15 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val fragment = target as LoungeTopFragment
                    if (fragment.filePathCallback != null) {
                        // A missing data string sends null to the pending callback instead of a
                        // one-element array.
                        val intentData = result.data?.dataString
                        val uri = if (intentData != null) { Uri.parse(intentData) } else { null }
                        if (uri != null) fragment.filePathCallback?.onReceiveValue(arrayOf(uri))
                        else { fragment.filePathCallback?.onReceiveValue(null) }
                        // The callback is cleared after one delivery, so a later result cannot
                        // deliver to it again.
                        fragment.filePathCallback = null
                    }
                }
            }
            else -> {
                if (resultCode == Activity.RESULT_OK) {
                    val activity = target as LoungeTopicActivity
                    if (activity.filePathCallback != null) {
                        val intentData = result.data?.dataString
                        val uri = if (intentData != null) { Uri.parse(intentData) } else { null }
                        if (uri != null) activity.filePathCallback?.onReceiveValue(arrayOf(uri))
                        else { activity.filePathCallback?.onReceiveValue(null) }
                        // Same handling as kind 15, for the topic screen's pending callback.
                        activity.filePathCallback = null
                    }
                }
            }
        }
    }
    // i_2
    override fun h(start: Double): Double {
        // Kind 6 applies the platform color space's eotf to start. Other kinds clamp start between
        // rgb.e and rgb.f before rgb.n.h: with bounds 0.0 and 1.0, a start of 1.5 becomes 1.0.
        when (kind) {
            6 -> {
                        return (target as ColorSpace.Rgb).eotf.applyAsDouble(start)
            }
            else -> { val rgb = target as Rgb
        val n = rgb.n
        val coercedStart = start.coerceIn(rgb.e, rgb.f)
        return n.h(coercedStart)}
        }
    }
    @Throws(IOException::class)
    fun upload(uploadContext: UploadBackend.Request): UploadBackend.Response {
        val backend = target as UploadBackend
        val tag = TransportLogger.tag("CctTransportBackend")
        val url: URL = uploadContext.url
        if (Log.isLoggable(tag, Log.INFO)) { Log.i(tag, String.format("Making request to: %s", url)) }
        
        val connection = url.openConnection() as HttpURLConnection
        // Connecting may take 30 s, while the read timeout comes from the backend. Redirects are
        // not followed here, so the caller receives them.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        val apiKey = uploadContext.apiKey
        // The key header is sent only when the request carries a key.
        if (apiKey != null) { connection.setRequestProperty("X-Goog-Api-Key", apiKey) }

        try {
            // Nested use closes the gzip stream before the connection stream. The flush beforehand
            // moves the buffered writer's text into the gzip stream, since the writer itself is
            // never closed and would keep what it buffered.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    val encoder = backend.encoder
                    val requestBody = uploadContext.payload
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    val config = encoder.config
                    val json = JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
                    json.add(requestBody)
                    json.finish()
                    json.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return UploadBackend.Response(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLogger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return UploadBackend.Response(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return UploadBackend.Response(400, null, 0L)
        } catch (e: IOException) {
            TransportLogger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return UploadBackend.Response(400, null, 0L)
        }

        val response = connection.responseCode
        val responseCodeTag = TransportLogger.tag("CctTransportBackend")
        if (Log.isLoggable(responseCodeTag, Log.INFO)) { Log.i(responseCodeTag, String.format("Status Code: %d", response)) }
        
        TransportLogger.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLogger.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // For 301, 302 and 307 the Location header becomes the redirect URL, and the body is not
        // read.
        if (response == HttpURLConnection.HTTP_MOVED_PERM || response == HttpURLConnection.HTTP_MOVED_TEMP || response == 307) {
            val redirectUrl = connection.getHeaderField("Location")
            return UploadBackend.Response(response, URL(redirectUrl), 0L)
        }

        // Any other status except 200 comes back with no URL and a wait of 0.
        if (response != HttpURLConnection.HTTP_OK) { return UploadBackend.Response(response, null, 0L) }
        
        connection.inputStream.use { stream ->
            val inputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(stream)
            } else {
                stream
            }
            val nextRequestWaitMillis = inputStream.use { streamToRead ->
                val reader = BufferedReader(InputStreamReader(streamToRead))
                // A 200 response returns the wait parsed from the body, for example Response(200,
                // null, wait).
                ServerResponse.parse(reader).nextRequestWaitMillis
            }
            return UploadBackend.Response(response, null, nextRequestWaitMillis)
        }
    }
}
