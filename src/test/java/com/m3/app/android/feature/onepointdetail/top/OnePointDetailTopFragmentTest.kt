/*
 * Hosts OnePointDetailTopFragment in a Robolectric MainActivity, requests the one-point-detail
 * reload through the store hub, and checks both the drawn texts and the state of
 * OnePointDetailTopViewModelImpl against onepoint data served by a local StandInServer. One test
 * checks that the tab opens on the Unread category. It then checks that tapping the second row
 * starts the detail activity with the full list, index 1 and the tab's performance parameter. The
 * other test switches to the Latest category. openTab and closeTheActivity share opened, so every
 * test's activity is finished and the looper drained afterwards.
 */
package com.m3.app.android.feature.onepointdetail.top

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
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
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

/** The one-point-detail tab, hosted by the main activity as the contents pager hosts it and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
class OnePointDetailTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    private fun openTab(): Pair<MainActivity, OnePointDetailTopFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        opened = activity
        val fragment = OnePointDetailTopFragment()
        // commitNow attaches the fragment before the reload is requested, so the view model exists
        // when the contents arrive on the looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.ONE_POINT_DETAIL, MedCertificationType.Doctor)
        return activity to fragment
    }

    /** The activity a test opened; it is closed after the test, so no composition keeps running into the next one. */
    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        // The activity is finished and its queued teardown is run before the next test's activity
        // is built.
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With nothing chosen the tab opens on the first category of the default order that has items (Unread before Latest). */
    @Test
    fun theTabOpensOnTheUnreadDetailsAndATapOpensTheDetailAtThatRow() {
        val (activity, fragment) = openTab()
        // This title is in the unread list, so its appearance means the Unread category has
        // rendered.
        waitFor { ScreenDump.shows(activity, "吸入指導のポイント") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("未読のワンポイント", "高血圧治療薬の新しいエビデンス", "見本ファーマ", "締切間近")))
        // This title appears only under Latest, so it must be missing while Unread is selected.
        assertFalse(texts.contains("骨粗鬆症治療の継続率を上げるには"))

        val model = ViewModelProvider(fragment)[OnePointDetailTopViewModelImpl::class.java]
        assertEquals(OnePointDetailCategoryId.Unread, model.state.value.selectedCategoryId)
        // Row 1 must be a detail row, otherwise the cast fails. Its index becomes the intent's
        // initial index.
        val second = model.state.value.listItems[1] as OnePointDetailTopViewModel.State.ListItem.OnePointDetail
        model.dispatch(OnePointDetailTopViewModel.Action.ClickOnePointDetail(second.onePointDetail))

        var started: android.content.Intent? = null
        // nextStartedActivity consumes intents, so each round checks the next started intent until
        // the detail activity's intent shows up.
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == "com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity"
        }
        assertEquals(1, started!!.getIntExtra("arg_initial_index", -1))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_e_detail_list") as List<OnePointDetailDetailParameter>
        // The whole Unread list (70001 and 70002) is passed, not just the tapped row, so the
        // detail screen can page between the rows.
        assertEquals(listOf(70001, 70002), list.map { it.eDetailId.value })
        @Suppress("DEPRECATION")
        val performance = started!!.getSerializableExtra("arg_project_performance_parameter") as ProjectPerformanceParameter
        // The tab passes its own performance parameter, and for this list its mkep is category_3.
        assertEquals("category_3", performance.mkep)
    }

    @Test
    fun choosingACategoryShowsItsDetails() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "吸入指導のポイント") }
        val model = ViewModelProvider(fragment)[OnePointDetailTopViewModelImpl::class.java]
        // The category switch goes through the view model's action, as a tap on the category
        // control would.
        model.dispatch(OnePointDetailTopViewModel.Action.ClickCategoryControllerItem(OnePointDetailCategoryId.Latest))
        // The Latest-only title appearing confirms that the list was rebuilt for the chosen
        // category.
        waitFor { ScreenDump.shows(activity, "骨粗鬆症治療の継続率を上げるには") }
        assertTrue(ScreenDump.texts(activity).contains("新着のワンポイント"))
    }

    /**
     * This is the same polling loop, with a shorter 15 second default.
     */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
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
            data = Files.createTempDirectory("standin").toFile()
            // The detail and top tests use the same onepoint data folder, each on its own
            // temporary copy.
            File("stubs/data/onepoint").copyRecursively(File(data, "onepoint"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
