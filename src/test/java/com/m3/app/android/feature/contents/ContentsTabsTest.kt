package com.m3.app.android.feature.contents

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsAction
import com.m3.app.android.feature.campaign.top.CampaignTopFragment
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
 * After login the home screen loads the user and the services the stand-in permits, shows a tab
 * for each (the campaign and top tabs always, then the permitted ones in the doctor's order), and
 * a tab tap turns the pager to that service's page. The campaign page shows its list and its
 * refresh indicator goes once every service's load has ended.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentsTabsTest {

    @Test
    fun loginShowsTheServiceTabsAndATabTapSwitchesThePage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        try {
            login(activity)

            val labels = listOf(
                R.string.contents_tab_limited_time,
                R.string.contents_tab_top,
                R.string.contents_tab_dorranex,
                R.string.contents_tab_telvanor,
            ).map { activity.getString(it) }
            waitFor { ScreenDump.texts(activity).containsAll(labels) }
            val pager = checkNotNull(activity.findViewById<ViewPager2>(R.id.contents_pager))
            assertEquals(labels.size, pager.adapter?.itemCount)

            assertTrue(ScreenDump.tap(activity, activity.getString(R.string.contents_tab_telvanor)))
            idle(200)
            assertEquals(3, pager.currentItem)
        } finally {
            // Ends the pages' compositions and runs the frame they asked for: Compose's main
            // dispatcher is shared by the tests of this thread and would wait for it forever.
            controller.pause().stop().destroy()
            idle(500)
        }
    }

    @Test
    fun aTabLinkAndASwitchFromCodeTurnThePagerOnce() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        try {
            login(activity)
            val pager = waitForNotNull { activity.findViewById<ViewPager2>(R.id.contents_pager) }
            waitFor { pager.adapter?.itemCount == 4 }
            val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

            component.deepLinkActionCreatorProvider.get().dispatchUri(Uri.parse("m3com://m3comapp/1042"), false, false)
            waitFor { pager.currentItem == 3 }
            component.createContentsActionCreator().switchTab(M3Service.DORRANEX)
            waitFor { pager.currentItem == 2 }
            // A switch turns the pager once: back from a screen opened on top, the tab tapped since stays.
            assertTrue(ScreenDump.tap(activity, activity.getString(R.string.contents_tab_top)))
            waitFor { pager.currentItem == 1 }
            controller.pause().stop()
            controller.start().resume()
            idle(500)
            assertEquals(1, pager.currentItem)
        } finally {
            controller.pause().stop().destroy()
            idle(500)
        }
    }

    @Test
    fun theCampaignTabShowsItsListAndItsRefreshIndicatorGoesOnceTheServicesHaveLoaded() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val dispatcher = (app.generatedComponent() as AppComponent).dispatcherProvider.get()
        // The reload ends with LoadsFinished once every service's load has signalled its end.
        val loadsEnded = AtomicBoolean(false)
        val watch = GlobalScope.launch(Dispatchers.Unconfined) {
            dispatcher.observe(ContentsAction.LoadsFinished::class).first()
            loadsEnded.set(true)
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        try {
            login(activity)
            waitFor { loadsEnded.get() }
            val campaign = waitForNotNull { shownFragments(activity.supportFragmentManager).filterIsInstance<CampaignTopFragment>().firstOrNull() }
            waitFor { !campaign.viewModel.value.uiState.value.isRefreshing }
            // The limited-time tab's reload is the campaign list's.
            waitFor { ScreenDump.texts(activity).contains("春の学会参加キャンペーン") }
        } finally {
            watch.cancel()
            controller.pause().stop().destroy()
            idle(500)
        }
    }

    private fun login(activity: MainActivity) {
        waitFor { activity.navController.currentDestination?.id == R.id.home }
        idle(200)
        assertTrue(ScreenDump.type(activity, "0", ACCOUNT_ID))
        assertTrue(ScreenDump.type(activity, "1", ACCOUNT_PASSWORD))
        idle(200)
        waitFor { ScreenDump.tap(activity, activity.getString(R.string.login_button_label)) }
        waitFor { activity.navController.currentDestination?.id == R.id.contentsFragment }
    }

    private fun shownFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isAdded }.flatMap { listOf(it) + shownFragments(it.childFragmentManager) }

    private fun <T : Any> waitForNotNull(find: () -> T?): T {
        var found: T? = null
        waitFor { find().also { found = it } != null }
        return found!!
    }

    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    /**
     * Runs the main looper's tasks for [ms] of its clock, one at a time: a screen's endless
     * animation (a loading indicator) asks for a frame on every frame, so the looper is never idle.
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
            File("stubs/data/campaign").copyRecursively(File(data, "campaign"))
            File(data, "m3comapp/v2").mkdirs()
            // Dorranex and Telvanor; the campaign and top tabs are always there.
            File(data, "m3comapp/v2/permissions.json").writeText("[1028, 1042]")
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
