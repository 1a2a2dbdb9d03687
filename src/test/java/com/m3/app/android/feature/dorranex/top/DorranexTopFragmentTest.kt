/*
 * Hosts the Dorranex top fragment in the main activity and drives it through the component's
 * contents store hub and actions, against a local server built from stubs/data/dorranex. openTab
 * adds the fragment and then asks the hub to reload every Dorranex category. openTabOn first
 * switches the tab to a category and waits for the view model to select it, and only then reloads.
 * Tests read the fragment's view model through ViewModelProvider and dispatch actions on it. They
 * check either the texts ScreenDump finds or the intents the activity started. Each opened
 * activity is kept in opened and finished after its test.
 */
package com.m3.app.android.feature.dorranex.top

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
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState.ListRow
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
 * The Dorranex tab (messages from MRs), hosted by the main activity as the contents pager hosts it
 * and filled by the contents reload of its service.
 */
@RunWith(RobolectricTestRunner::class)
class DorranexTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * The fragment is committed with commitNow, so it is attached before the reload starts. The
     * reload's results arrive asynchronously, and each test waits for them.
     */
    private fun openTab(): Pair<MainActivity, DorranexTopFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Recorded so that the @After hook can finish this activity.
        opened = activity
        val fragment = DorranexTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Reloads every Dorranex category for MedCertificationType.Doctor; the tab's rows come
        // from this load.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.DORRANEX, MedCertificationType.Doctor)
        return activity to fragment
    }

    /** The activity a test opened; it is closed after the test, so no composition keeps running into the next one. */
    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        // Finishing and then idling the main looper lets the activity's teardown run before the
        // next test. opened stays null if a test never opened a tab.
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The latest messages come first from the server, but the tab opens on the unread ones. */
    @Test
    fun theTabOpensOnTheUnreadMessages() {
        val (activity, _) = openTab()
        waitFor { ScreenDump.shows(activity, "新しい高血圧治療薬のご案内") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("未読のメッセージ"))
        assertTrue(texts.contains("サンプル製薬"))
        // This title is expected to stay hidden when the tab opens.
        assertFalse(texts.contains("講演会動画の公開のお知らせ"))
    }

    @Test
    fun tappingAMessageOpensItsDetail() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "新しい高血圧治療薬のご案内") }
        // ViewModelProvider(fragment) returns the instance stored for that fragment, so this is
        // the same model the screen renders.
        val model = ViewModelProvider(fragment)[DorranexTopViewModelImpl::class.java]
        // The cast fails the test if the first state row is not a DorranexRow.
        val row = model.state.value.listItems.first() as ListRow.DorranexRow

        // The click goes to the view model directly rather than through a tap on screen.
        model.dispatch(DorranexTopAction.ClickEDetailMessage(row.item as DorranexListItem.EDetailMessage))

        var started: android.content.Intent? = null
        // Each poll pops the next recorded intent until one names the detail activity by its class
        // name string.
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == "com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity"
        }
        // Only the clicked message is passed, at index 0.
        assertEquals(0, started!!.getIntExtra("arg_initial_index", -1))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_message_detail_items") as List<DorranexMessageDetailParameter>
        assertEquals(listOf("8001"), list.map { it.messageBodyId.value })
    }

    /** Registering an unregistered MR posts the MR and opens the message the server answers with. */
    @Test
    fun registeringAnMrPostsItAndOpensItsMessage() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "新しい高血圧治療薬のご案内") }
        val model = ViewModelProvider(fragment)[DorranexTopViewModelImpl::class.java]
        // Takes the first message of the Unregistered category straight from the store. The cast
        // fails if it is not an UnregisteredEDetailMessage.
        val unregistered = component.dorranexStoreProvider.get().categories.value
            .first { it.id == DorranexCategoryId.Unregistered }
            .messages.first() as DorranexListItem.UnregisteredEDetailMessage

        model.dispatch(DorranexTopAction.ClickUnregisteredMrMessage(unregistered))

        var started: android.content.Intent? = null
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == "com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity"
        }
        // posted.jsonl in the data directory is read only after the detail intent appears. It must
        // contain the registerMr path and the mrId=1005 parameter.
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted.contains("/dorranex/spapp/v1/registerMr.json"))
        assertTrue(posted.contains("mrId=1005"))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_message_detail_items") as List<DorranexMessageDetailParameter>
        // The detail receives only body 8005.
        assertEquals(listOf("8005"), list.map { it.messageBodyId.value })
    }

    /** Opens the tab on the category a link applies before the categories load. */
    private fun openTabOn(categoryId: DorranexCategoryId): Pair<MainActivity, DorranexTopViewModelImpl> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        opened = activity
        val fragment = DorranexTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Fetched before the switch so that its selected category can be polled.
        val model = ViewModelProvider(fragment)[DorranexTopViewModelImpl::class.java]
        // Applies the category id for the Dorranex service before any categories exist, as a link
        // would.
        component.createContentsActionCreator().switchTab(M3Service.DORRANEX, categoryId.value)
        waitFor { model.state.value.selectedCategoryId == categoryId }
        // The reload comes only after the selection shows in state, so the categories arrive into
        // a category that is already chosen.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.DORRANEX, MedCertificationType.Doctor)
        return activity to model
    }

    /**
     * A category that a link applies before the categories load shows with its title once they
     * arrive; its unregistered row draws (its company line had a negative line height).
     */
    @Test
    fun aCategoryAppliedByALinkShowsItsTitleAndRows() {
        val (activity, model) = openTabOn(DorranexCategoryId.Unregistered)

        waitFor { ScreenDump.shows(activity, "糖尿病領域の新しい情報をお届けします") }
        // The title comes from the loaded categories, so it is checked only after a row's text
        // shows.
        assertEquals("未登録のMR", model.state.value.categoryTitle)
        assertTrue(ScreenDump.texts(activity).containsAll(listOf("未登録のMR", "見本ファーマ")))
    }

    /** The unanswered enquete category's rows draw (their company line had a negative line height). */
    @Test
    fun theUnansweredEnqueteRowsShow() {
        val (activity, _) = openTabOn(DorranexCategoryId.UnansweredEnquete)

        // Waits on a row title of this category, then expects the category heading and the company
        // line together.
        waitFor { ScreenDump.shows(activity, "処方実態アンケートのお願い") }
        assertTrue(ScreenDump.texts(activity).containsAll(listOf("未回答のアンケート", "見本ファーマ")))
    }

    /**
     * Each round advances the main looper by 25 ms twice, reaching the 50 ms target, and sleeps
     * about 50 ms of wall time. At the 60-second default that allows at most about 600 rounds.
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

    /**
     * One data directory and one server shared by every test, including the posted.jsonl file read
     * by the registration test.
     */
    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            // Only the dorranex tree is copied into a fresh temporary directory, so files written
            // during the run stay out of stubs/data.
            File("stubs/data/dorranex").copyRecursively(File(data, "dorranex"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before the property is cleared and the directory deleted.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
