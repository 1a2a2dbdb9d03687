/*
 * Application that wires injected services into process-wide hooks at startup and tracks how each
 * activity was reached. onCreate connects error tracking to ErrorCallbackHolder. It registers
 * lifecycle callbacks that tag each activity's intent with in-app and previous-class extras, which
 * isAvailable and getActivityClass read back. It then starts two auth-state collectors, configures
 * the AppsFlyer SDK and installs the cookie manager.
 */
package com.m3.app.android

import app.analytics3.AnalyticsLogger
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import coil3.ImageLoader
import coil3.SingletonImageLoader
import app.callback3.CallbackDispatcher
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.contents.modal.ModalDialogActivity
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity
import com.m3.app.android.infra.client.AppsFlyerDependencies
import errorcallback.ErrorCallbackHolder
import app.error.tracking.ErrorTrackingHolder
import androidx.activity.ComponentActivity
import app.instance.DefaultInstanceHolder
import java.net.CookieHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.domain.UserProfileStore
import app.session.PersistentCookieManager

class M3ComApplication : InjectableApplication(), ActivityClassProvider, SingletonImageLoader.Factory {
    @Inject
    internal lateinit var preferenceRepository: UserProfileStore

    @Inject
    lateinit var persistCookieManager: PersistentCookieManager

    @Inject
    lateinit var authStore: AuthStore

    @Inject
    lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    lateinit var analyticsLogger: AnalyticsLogger

    @Inject
    lateinit var globalScope: CoroutineScope

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var errorTracker: ErrorTrackingHolder

    @Inject
    lateinit var appsFlyerClient: AppsFlyerDependencies

    /**
     * Read and cleared by AppsFlyerAuthCollector once the user is logged in.
     */
    var pendingDeepLink: Uri? = null
    var lastActivityClass: Class<out Activity>? = null
    /**
     * Counts activities between onStart and onStop. When A opens B, B starts before A stops, so
     * the count goes 1, 2, 1; it reaches 1 on an increment only when rising from 0.
     */
    var startedActivityCount = DEFAULT_VALUE

    override fun attachBaseContext(base: Context) {
        try {
            super.attachBaseContext(base)
        } catch (e: Exception) {
            // Rethrow unless running on a plain Java VM
            if (!System.getProperty("java.vm.name", "").orEmpty().contains("Java")) {
                throw e
            }
        }
    }

    override fun newImageLoader(context: Context): ImageLoader = imageLoader

    /**
     * Returns true when the extras are missing, when the activity was reached inside the app, or
     * when the previous class is one of the two listed. For example, reopening X from the
     * background sets transitedFrom to X itself, which gives false unless X is listed.
     */
    override fun isAvailable(activity: ComponentActivity): Boolean {
        // アプリ内で遷移で来たかの判定をしている
        if (activity.intent.getBooleanExtra("transitedInApp", true)) {
            return true
        }
        val transitedFrom = activity.intent.getSerializableExtra("transitedFrom") as? Class<*> ?: return true

        return listOf(
            ModalDialogActivity::class.java,
            TodoAndTorveNorActivity::class.java,
        ).contains(transitedFrom)
    }

    /**
     * Returns the class resumed before this activity, as stored in onActivityResumed, or null if
     * there was none.
     */
    override fun getActivityClass(activity: ComponentActivity): Class<*>? =
        activity.intent.getSerializableExtra("transitedFrom") as? Class<*>

    override fun onCreate() {
        super.onCreate()

        errorTracker.errorTrackingRepository.onCancel()

        ErrorCallbackHolder.onRecordLog = { errorTracker.errorTrackingRepository.onMessage(it) }
        ErrorCallbackHolder.onRecordError = { errorTracker.errorTrackingRepository.onFailure(it) }
        DefaultInstanceHolder.initialize(this)
        registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

                override fun onActivityStarted(activity: Activity) {
                    // A false flag marks an activity started when no other activity was started,
                    // which isAvailable treats as entry from outside the app.
                    startedActivityCount++
                    activity.intent.putExtra(
                        "transitedInApp",
                        startedActivityCount != 1,
                    )
                }

                override fun onActivityResumed(activity: Activity) {
                    // Records the previous class before updating it, so each activity knows where
                    // it came from; the first activity resumed gets null.
                    activity.intent.putExtra("transitedFrom", lastActivityClass)
                    lastActivityClass = activity::class.java
                }

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) {
                    startedActivityCount--
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

                override fun onActivityDestroyed(activity: Activity) = Unit
            },
        )

        globalScope.launch { authStore.state.collect(AppsFlyerAuthCollector(this@M3ComApplication)) }

        // The listener opens a link at once when signed in, else keeps it for the SDK's start.
        appsFlyerClient.appsFlyerLib.subscribeForDeepLink(CallbackDispatcher(0, this))
        // Called before init so the SDK holds launch data until AppsFlyerAuthCollector supplies a
        // customer ID on login.
        appsFlyerClient.appsFlyerLib.waitForCustomerUserId(true)
        appsFlyerClient.appsFlyerLib.init(
            "YOUR_APPSFLYER_DEV_KEY",
            null,
            appsFlyerClient.context,
        )

        // Makes the persistent cookie manager the process-wide default used by java.net HTTP
        // connections.
        CookieHandler.setDefault(persistCookieManager)

        globalScope.launch { authStore.state.collect(AuthStateCollector(this@M3ComApplication)) }
    }

    companion object {
        internal const val DEFAULT_VALUE = 0

        /**
         * Converts the ageField value to a string and keeps at most its first 10 characters, so a
         * 12-character value loses its last two; a null value becomes "null".
         */
        internal fun getSystemCode(application: M3ComApplication) =
            "${application.preferenceRepository.ageField.value}".take(10)
    }
}
