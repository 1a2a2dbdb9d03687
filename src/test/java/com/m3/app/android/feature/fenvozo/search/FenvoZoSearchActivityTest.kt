/*
 * Opens the DI station medicine search the same way the app's URL navigator does and checks what
 * it shows before and after a search. openSearch first waits until the store is listening on the
 * dispatcher, then builds the activity in touch mode and records it so the @After step can finish
 * it. The tests drive the search view model and read the screen through ScreenDump. One test
 * rewrites the stub search response in the shared data directory and restores it afterward.
 */
package com.m3.app.android.feature.fenvozo.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterActivity
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DI station's medicine search, opened with the Intent UrlNavigator.openSearch starts. */
@RunWith(RobolectricTestRunner::class)
class FenvoZoSearchActivityTest {

    /** Opens the search once the DI station's store listens to the dispatcher. */
    private fun openSearch(): FenvoZoSearchActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // This is the subscriber count before the store is created. The wait then needs two more
        // subscribers than this.
        val listeners = dispatcher.events.subscriptionCount.value
        component.fenvoZoStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // As on a phone, the screen starts in touch mode, where no view (nor the search field) takes
        // the focus by itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // The activity is named by class string, matching the intent the search is opened with.
        val intent = Intent().setClassName(app, "com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity")
        return Robolectric.buildActivity(FenvoZoSearchActivity::class.java, intent).setup().get().also { opened = it }
    }

    /** The activity a test opened; it is closed after the test, so no composition keeps running into the next one. */
    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        opened?.finish()
        // Idling the looper lets the finish run before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheClassificationsThenTheMedicinesFound() {
        val activity = openSearch()
        // Before any search: the server's therapeutic classifications under their groups.
        waitFor(shown = { ScreenDump.texts(activity) to ViewModelProvider(activity)[FenvoZoSearchViewModel::class.java].uiState.value }) {
            ScreenDump.shows(activity, "循環器官用薬", "血圧降下剤", "糖尿病用剤")
        }

        val model = ViewModelProvider(activity)[FenvoZoSearchViewModel::class.java]
        model.onChangeQuery("アムロ")
        model.onSearch()
        // A search runs only when onSearch is called after the query is set. Changing the query
        // alone does not search.
        waitFor { ScreenDump.shows(activity, "アムロ検索錠2.5mg", "ロス検索錠5mg") }
        val shown = ScreenDump.texts(activity)
        // The stub search response should yield a header of four results; the full text list is
        // the failure message.
        assertTrue(shown.toString(), "検索結果 4件" in shown)
    }

    @Test
    fun aTappedClassificationNarrowsTheSearchAndTheFilterOpensOnIt() {
        val activity = openSearch()
        waitFor(shown = { ScreenDump.texts(activity) to ViewModelProvider(activity)[FenvoZoSearchViewModel::class.java].uiState.value }) { ScreenDump.shows(activity, "高脂血症用剤") }

        val model = ViewModelProvider(activity)[FenvoZoSearchViewModel::class.java]
        // Before any search, the layout is the browsing-and-classifications type. The cast throws
        // if it is not, and first throws if the classification is missing.
        val lipid = model.uiState.value.let { state ->
            (state.layoutType as FenvoZoSearchUiState.LayoutType.BrowsingHistoriesAndClassifications)
                .classifications.flatMap { it.minorTherapeuticClassifications }.first { it.name == "高脂血症用剤" }
        }
        model.onClickCategory(lipid)
        waitFor { ScreenDump.shows(activity, "ロス検索錠5mg") }
        // The filter button names the classification applied.
        assertTrue("高脂血症用剤" in ScreenDump.texts(activity))

        model.onClickFilter()
        var started: Intent? = null
        // nextStartedActivity consumes each intent it returns, so the one matched is kept in
        // started.
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(FenvoZoFilterActivity::class.java.name, started!!.component!!.className)
        // The filter receives the applied classification's Int id. A default of -1 makes a missing
        // extra fail.
        assertEquals(lipid.id.value, started!!.getIntExtra("extra_initial_classification", -1))
    }

    /** A search that finds nothing says so under the result header. */
    @Test
    fun aSearchThatFindsNothingSaysSo() {
        val search = File(data, "fenvozo/v1/search.json")
        val found = search.readText()
        // The server serves files from the shared data directory, so this file replaces the search
        // response with an empty one for this test.
        search.writeText("""{"totalCount": 0, "contents": []}""")
        try {
            val activity = openSearch()
            val model = ViewModelProvider(activity)[FenvoZoSearchViewModel::class.java]
            model.onChangeQuery("該当なし")
            model.onSearch()
            waitFor(shown = { ScreenDump.texts(activity) }) { ScreenDump.shows(activity, "該当する薬剤はありません") }
            assertTrue("検索結果 0件" in ScreenDump.texts(activity))
        } finally {
            // The original is written back even when the test fails, so later tests in the class
            // find results again.
            search.writeText(found)
        }
    }

    /**
     * A condition that is already true returns at once. Otherwise the timeout message includes
     * whatever shown returns at that moment.
     */
    private fun waitFor(timeoutMs: Long = 30_000, shown: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; shown: ${shown()}" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: standin.StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b10-fenvozo-search").toFile()
            File("stubs/data/fenvozo").copyRecursively(File(data, "fenvozo"))
            server = standin.StandInServer(data, 0)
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
