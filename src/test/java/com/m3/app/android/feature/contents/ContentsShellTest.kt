package com.m3.app.android.feature.contents

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.callback3.CallbackDispatcher
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import org.json.JSONObject
import appconfig.AppConfigHolder
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.setting.push.PushNotificationSettingFragment
import com.m3.app.android.feature.contents.modal.ModalDialogActivity
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer

/**
 * The home screen as ContentsViewModel drives it once signed in: when it is created the device's
 * push token is registered with the stand-in; a web link dispatched while it is shown reaches the
 * view model, comes back as an event and opens the web screen on its page; the launch modals the
 * stand-in gives open ModalDialogActivity, which shows them under the user's name; the app bar's
 * menu button opens the drawer, which shows the user and its entries, and an entry opens its screen.
 * A link dispatched while a screen on top of it is shown opens from that screen, and one tapped in the
 * launch modal, whose window lets the home screen show through, opens from the home screen; an AppsFlyer link
 * while signed in opens at once; usage events carry the signed-in user's code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentsShellTest {

    @Test
    fun thePushTokenIsRegisteredWhenTheHomeScreenIsCreated() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        keepFirebaseToken(app.generatedComponent() as AppComponent, "device-token-1")
        signedIn { _, component ->
            val receiverId = component.preferenceRepositoryProvider.get().receiverId
            waitFor { receiverId.hasValue() }
            assertEquals(7001L, receiverId.value)
            // The push categories' channels, under the ids NotificationService posts to.
            val notifications = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)!!
            waitFor { notifications.getNotificationChannel("2") != null }
        }
    }

    @Test
    fun aWebLinkDispatchedOnTheHomeScreenOpensTheWebScreen() = signedIn { activity, app ->
        val page = Uri.parse("https://www.medsite.example/guide/")
        app.deepLinkActionCreatorProvider.get().dispatchUri(page, false, false)
        val started = waitForStarted(activity)
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals(page, started.getParcelableExtra<Uri>("arg_url"))
    }

    @Test
    fun aLinkDispatchedWhileTheHomeScreenIsStoppedOpensFromTheWebScreen() = signedIn { activity, _ ->
        shown!!.pause().stop()
        val web = Robolectric.buildActivity(
            WebActivity::class.java,
            WebActivity.createIntent(activity, Uri.parse("https://www.medsite.example/")),
        ).setup()
        try {
            val page = Uri.parse("https://www.medsite.example/guide/")
            (web.get().application as M3ComApplication).deepLinkActionCreator.dispatchUri(page, false, false)
            var started: Intent? = null
            waitFor { shadowOf(web.get()).nextStartedActivity?.also { started = it } != null }
            assertEquals(page, started!!.getParcelableExtra<Uri>("arg_url"))
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        } finally {
            web.pause().stop().destroy()
            shown!!.start().resume()
        }
    }

    @Test
    fun anAppsFlyerLinkWhileSignedInOpensItsScreenAtOnce() = signedIn { activity, _ ->
        val page = "https://www.medsite.example/campaign/spring/"
        val link = DeepLink.AFInAppEventType(JSONObject(mapOf("deep_link_value" to "convertScheme", "deep_link_sub1" to page)))
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        // The application's AppsFlyer listener, as the SDK calls it with a link it resolved.
        CallbackDispatcher(0, app).onDeepLinking(DeepLinkResult(link, null))
        assertEquals(Uri.parse(page), waitForStarted(activity).getParcelableExtra<Uri>("arg_url"))
        assertEquals(null, app.pendingDeepLink)
    }

    @Test
    fun usageEventsCarryTheSignedInUsersCode() = signedIn { _, _ ->
        // What EopRepository sends as each event's user.
        assertEquals("1001", AppConfigHolder.config.value?.systemCode)
    }

    @Test
    fun theLaunchModalOpensAfterSignInAndShowsItsContents() {
        var started: Intent? = null
        signedIn { _, _ -> started = launchModal }
        assertEquals(ModalDialogActivity::class.java.name, started?.component?.className)

        // Set up once the home screen is closed: the campaign page's endless refresh indicator
        // would keep the set-up's idle from returning.
        val modal = Robolectric.buildActivity(ModalDialogActivity::class.java, started).setup()
        try {
            waitFor { ScreenDump.texts(modal.get()).containsAll(listOf("山田 太郎 先生へのお知らせ", "春の講演会のご案内")) }
        } finally {
            // As for the home screen: the frame its composition asked for is run.
            modal.pause().stop().destroy()
            idle(500)
        }
    }

    @Test
    fun aLinkTappedInTheLaunchModalOpensFromTheHomeScreenBelowIt() = signedIn { activity, _ ->
        // The modal's window is translucent, so the home screen below it is paused, not stopped.
        val info = activity.packageManager.getActivityInfo(ComponentName(activity, ModalDialogActivity::class.java), 0)
        val translucent = activity.obtainStyledAttributes(info.themeResource, intArrayOf(android.R.attr.windowIsTranslucent))
            .run { getBoolean(0, false).also { recycle() } }
        shown!!.pause()
        if (!translucent) shown!!.stop()
        ShadowChoreographer.setPaused(true)
        val modal = Robolectric.buildActivity(ModalDialogActivity::class.java, launchModal).setup()
        try {
            waitFor { ScreenDump.tap(modal.get(), "春の講演会のご案内") }
            val started = waitForStarted(activity)
            assertEquals(WebActivity::class.java.name, started.component?.className)
            assertEquals(Uri.parse("https://www.medsite.example/lecture/1"), started.getParcelableExtra<Uri>("arg_url"))
            // The tapped content closes the modal.
            waitFor { modal.get().isFinishing }
        } finally {
            modal.pause().stop().destroy()
            if (!translucent) shown!!.start()
            shown!!.resume()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun theDrawerShowsItsEntriesAndOpensThePushSetting() = signedIn { activity, _ ->
        val menuButton = ArrayList<View>().also {
            activity.requireViewById<Toolbar>(R.id.toolbar).findViewsWithText(
                it, activity.getString(R.string.contents_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION,
            )
        }.single()
        menuButton.performClick()
        waitFor {
            ScreenDump.texts(activity).containsAll(
                listOf("山田 太郎 先生", "1,200ポイント", "35", "お知らせ", "プッシュ通知設定", "お問い合わせ", "ログアウト"),
            )
        }
        assertTrue(ScreenDump.tap(activity, "プッシュ通知設定"))
        val started = waitForStarted(activity)
        assertEquals(SettingContentsContainerActivity::class.java.name, started.component?.className)
        assertEquals("プッシュ通知設定", started.getStringExtra("arg_title"))
        @Suppress("DEPRECATION")
        val provider = started.getSerializableExtra("arg_fragment_provider") as SettingContentsContainerActivity.FragmentProvider<*>
        assertTrue(provider.get() is PushNotificationSettingFragment)
        // The row's tap closes the drawer.
        waitFor { !activity.requireViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun theBottomBarOpensTheToDoAndLoginBonusScreen() = signedIn { activity, _ ->
        waitFor { ScreenDump.tap(activity, activity.getString(R.string.bottom_navigation_bar_home)) }
        val started = waitForStarted(activity)
        assertEquals(TodoAndTorveNorActivity::class.java.name, started.component?.className)
    }

    private var launchModal: Intent? = null
    private var shown: ActivityController<MainActivity>? = null

    private fun signedIn(test: (MainActivity, AppComponent) -> Unit) {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { shown = it }
        val activity = controller.get()
        try {
            waitFor { activity.navController.currentDestination?.id == R.id.home }
            idle(200)
            assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
            assertTrue(ScreenDump.type(activity, "1", ACCOUNT_PASSWORD))
            idle(200)
            waitFor { ScreenDump.tap(activity, activity.getString(R.string.login_button_label)) }
            waitFor { activity.navController.currentDestination?.id == R.id.contentsFragment }
            idle(500)
            // The home screen fetches the launch modals once signed in and opens them.
            launchModal = waitForStarted(activity)
            val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
            test(activity, app.generatedComponent() as AppComponent)
        } finally {
            // Ends the pages' compositions and runs the frame they asked for: Compose's main
            // dispatcher is shared by the tests of this thread and would wait for it forever.
            controller.pause().stop().destroy()
            idle(500)
        }
    }

    /**
     * Firebase cannot reach its servers here, so the device is given the token Firebase keeps from
     * an earlier run, in Firebase's own token cache (which Firebase clears when its no-backup marker
     * is missing, as after a restore).
     */
    private fun keepFirebaseToken(component: AppComponent, token: String) {
        // The context of the Firebase app the messaging client belongs to (started once per run).
        val context = component.firebaseAppProvider.get().applicationContext
        File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        @Suppress("DEPRECATION")
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        val senderId = context.getString(R.string.gcm_defaultSenderId)
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString(
                "|T|$senderId|*",
                org.json.JSONObject()
                    .put("token", token)
                    .put("appVersion", appVersion)
                    .put("timestamp", System.currentTimeMillis())
                    .toString(),
            )
            .commit()
        // Firebase's hook for tests: its cache is read again from the preferences above.
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest")
            .apply { isAccessible = true }
            .invoke(null)
    }

    private fun waitForStarted(activity: MainActivity): Intent {
        var started: Intent? = null
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        return checkNotNull(started)
    }

    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    /**
     * Runs the main looper's tasks for [ms] of its clock, one at a time: a page's endless refresh
     * indicator asks for a frame on every frame, so the looper is never idle.
     */
    private fun idle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        val wallEnd = System.currentTimeMillis() + ms + 1_000
        while (SystemClock.uptimeMillis() < end && System.currentTimeMillis() < wallEnd) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next != 0L && next <= SystemClock.uptimeMillis()) {
                looper.runOneTask()
            } else {
                Thread.sleep(5)
                ShadowSystemClock.advanceBy(Duration.ofMillis(5))
            }
        }
        ScreenDump.frame()
    }

    companion object {
        private const val ACCOUNT_ID = "doctor@example.com"
        private const val ACCOUNT_PASSWORD = "m3-example-password"

        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("UNCAUGHT in ${thread.name}")
                e.printStackTrace()
            }
            val data = Files.createTempDirectory("standin").toFile()
            File(data, "account.json").writeText(
                """{"loginId": "$ACCOUNT_ID", "password": "$ACCOUNT_PASSWORD", "systemCode": "1001"}""",
            )
            File(data, "m3comapp/v1").mkdirs()
            File(data, "m3comapp/v1/userInfo.json").writeText(
                """{"systemCode": 1001, "userName": "山田 太郎", "honorific": "先生", "medCertificationCode": "0001",
                |"m3points": 1200, "activityPoints": 35, "email": "$ACCOUNT_ID", "birthday": "1980-04-01"}""".trimMargin(),
            )
            File(data, "m3comapp/v2").mkdirs()
            File(data, "m3comapp/v2/permissions.json").writeText("[]")
            File(data, "campaign/v1/app_m3com_top_modal").mkdirs()
            File(data, "campaign/v1/app_m3com_top_modal/modal.json").writeText(
                """{"spAppModalDialog": {"heading": "おすすめ", "eopContents": "spring_lecture", "modalType": "cpp",
                |"clickLogUrl": "https://log.medsite.example/click", "viewLogUrl": "https://log.medsite.example/view",
                |"contents": {"title": "春の講演会のご案内", "url": "https://www.medsite.example/lecture/1"}}}""".trimMargin(),
            )
            File(data, "v1/push").mkdirs()
            File(data, "v1/push/categories.json").writeText(
                """{"status": "success", "categories": [{"id": "2", "name": "新着コメント", "displayOrder": 1,
                |"pushSetting": "optional", "displayType": "switch", "permissionState": "enabled", "receive_times": []}]}""".trimMargin(),
            )
            File(data, "pag/v1").mkdirs()
            File(data, "pag/v1/receiver.json").writeText("""{"id": 7001}""")
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
