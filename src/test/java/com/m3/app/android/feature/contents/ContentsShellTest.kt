package com.m3.app.android.feature.contents

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.R
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.contents.modal.ModalDialogActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import standin.StandInServer

/**
 * The home screen as ContentsViewModel drives it once signed in: a web link dispatched while it is
 * shown reaches the view model, comes back as an event and opens the web screen on its page; the
 * launch modals the stand-in gives open ModalDialogActivity, which shows them under the user's name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentsShellTest {

    @Test
    fun aWebLinkDispatchedOnTheHomeScreenOpensTheWebScreen() = signedIn { activity, app ->
        val page = Uri.parse("https://www.medsite.example/guide/")
        app.deepLinkActionCreatorProvider.get().dispatchUri(page, false, false)
        val started = waitForStarted(activity)
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals(page, started.getParcelableExtra<Uri>("arg_url"))
    }

    @Test
    fun theLaunchModalOpensAndShowsItsContents() = signedIn { activity, app ->
        app.createContentsActionCreator().loadModalContents()
        val started = waitForStarted(activity)
        assertEquals(ModalDialogActivity::class.java.name, started.component?.className)

        val modal = Robolectric.buildActivity(ModalDialogActivity::class.java, started).setup()
        try {
            waitFor { ScreenDump.texts(modal.get()).containsAll(listOf("山田 太郎 先生へのお知らせ", "春の講演会のご案内")) }
        } finally {
            modal.pause().stop().destroy()
        }
    }

    private fun signedIn(test: (MainActivity, AppComponent) -> Unit) {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        try {
            waitFor { activity.navController.currentDestination?.id == R.id.home }
            idle(200)
            assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
            assertTrue(ScreenDump.type(activity, "1", ACCOUNT_PASSWORD))
            idle(200)
            assertTrue(ScreenDump.tap(activity, activity.getString(R.string.login_button_label)))
            waitFor { activity.navController.currentDestination?.id == R.id.contentsFragment }
            idle(500)
            val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
            test(activity, app.generatedComponent() as AppComponent)
        } finally {
            // Ends the pages' compositions and runs the frame they asked for: Compose's main
            // dispatcher is shared by the tests of this thread and would wait for it forever.
            controller.pause().stop().destroy()
            idle(500)
        }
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
                """{"loginId": "$ACCOUNT_ID", "password": "$ACCOUNT_PASSWORD", "systemCode": "example"}""",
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
