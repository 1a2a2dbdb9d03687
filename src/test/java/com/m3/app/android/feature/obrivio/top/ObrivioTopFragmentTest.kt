/*
 * Hosts ObrivioTopFragment in a Robolectric MainActivity, asks the contents store hub to reload
 * every Obrivio category for a doctor, and reads what is drawn through ScreenDump, against mslkun
 * data served by a local StandInServer. openTab records the activity in opened so that
 * closeTheActivity can finish it and drain the main looper after each test. Tests reach the
 * fragment's ObrivioTopViewModelImpl through ViewModelProvider to dispatch events, then inspect
 * either its state or the intents the activity started. waitFor runs the main looper until each
 * expected state appears.
 */
package com.m3.app.android.feature.obrivio.top

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The Obrivio tab (messages from MSLs), hosted by the main activity as the contents pager hosts
 * it and filled by the contents reload of its service.
 */
@RunWith(RobolectricTestRunner::class)
class ObrivioTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * The fragment is attached synchronously with commitNow before the reload is requested. The
     * reload's results show up only while waitFor runs the looper.
     */
    private fun openTab(): Pair<MainActivity, ObrivioTopFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        opened = activity
        val fragment = ObrivioTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.OBRIVIO, MedCertificationType.Doctor)
        return activity to fragment
    }

    /** The activity a test opened; it is closed after the test, so no composition keeps running into the next one. */
    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        // Idling after finish runs the teardown callbacks queued on the main looper before the
        // next test starts.
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The server lists the latest messages first, but the unread ones are what the tab opens on. */
    @Test
    fun theTabOpensOnTheUnreadMessages() {
        val (activity, _) = openTab()
        // This title belongs to an unread message. Its appearance means the tab has rendered the
        // unread category, and the latest-only title asserted below must be absent.
        waitFor { ScreenDump.shows(activity, "新しい糖尿病治療薬のご案内") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("未読のメッセージ"))
        assertTrue(texts.contains("未読のメッセージの一覧"))
        assertTrue(texts.contains("サンプル製薬"))
        assertFalse(texts.contains("副作用情報の更新"))
    }

    @Test
    fun tappingAMessageOpensTheDetailAtThatMessage() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "学術講演会のお知らせ") }
        val model = ViewModelProvider(fragment)[ObrivioTopViewModelImpl::class.java]
        // items[1] is the second row of the selected category. The started intent is expected to
        // carry index 1 for it. The cast fails if that row is not a message.
        val second = model.getSelectedCategory()!!.items[1] as ObrivioListItem.Message

        model.dispatch(ObrivioTop.Event.ClickMessage(second))

        var started: android.content.Intent? = null
        // nextStartedActivity consumes one intent per call, so each round takes the next started
        // intent until the detail activity's intent appears.
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == "com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity"
        }
        // The detail activity gets the whole list of the category (5001 and 5002) together with
        // index 1, so it opens at the tapped message and can page to the others.
        assertEquals(1, started!!.getIntExtra("arg_initial_index", -1))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_detail_parameter_list") as List<ObrivioDetailParameter>
        assertEquals(listOf("5001", "5002"), list.map { it.messageBodyId.value })
    }

    /** A reload fetches the contents again; only the register-all tap registers every MSL. */
    @Test
    fun aReloadRegistersNoMsl() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "新しい糖尿病治療薬のご案内") }
        val model = ViewModelProvider(fragment)[ObrivioTopViewModelImpl::class.java]

        model.dispatch(ObrivioTop.Event.Reload)
        // This is checked right after dispatch without running the looper, so a reload must not
        // set the flag synchronously.
        assertFalse(model.state.value.isRegisterLoadingVisible)

        model.dispatch(ObrivioTop.Event.ClickRegisterAll)
        // ClickRegisterAll sets the flag during dispatch itself, because no looper has run between
        // these two lines.
        assertTrue(model.state.value.isRegisterLoadingVisible)
        // The registration ends (here with the stand-in's error and its snackbar) before the
        // activity closes, so nothing it shows runs on into the next test.
        waitFor { !model.state.value.isRegisterLoadingVisible }
    }

    /**
     * This is the same polling loop as the other tab tests, with a 60 second default.
     */
    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Each test class gets its own temporary copy of the mslkun data, which stopServer
            // deletes afterwards.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/mslkun").copyRecursively(File(data, "mslkun"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // The property is cleared so later classes do not reach this server after it is
            // closed.
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
