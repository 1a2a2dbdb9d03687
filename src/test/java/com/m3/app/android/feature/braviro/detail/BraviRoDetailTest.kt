/*
 * Runs the BraviRo detail flow against a StandInServer that serves files copied into a temporary
 * directory. The category load fills the store, and the navigator's intent is read back. That
 * intent's extras feed the two view model factories, and the page's loaded article is then bound
 * into a BraviRoItemView. The companion's startServer runs once before the tests and sets
 * m3.api.baseUrl to the server's address; stopServer closes the server, clears the property and
 * deletes the directory. waitFor drives the main looper while the loads finish off the test
 * thread.
 */
package com.m3.app.android.feature.braviro.detail

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.BraviRoDetailFragmentViewModelFactory
import com.m3.app.android.BraviRoDetailViewModelFactory
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.R
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.navigator.BraviRoNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The BraviRo detail as the tab's rows open it. The detail screen shows the bottom navigation bar, which
 * tests can't host, so its view models are built as ViewModelComponentImpl builds them for the
 * activity and its pages, from the intent the navigator starts, and the page's header view is
 * bound with the loaded article.
 */
@RunWith(RobolectricTestRunner::class)
class BraviRoDetailTest {

    /**
     * Kept as a field because BraviRoItemView needs a Context, and the component is generated from
     * the same application.
     */
    private val context = ApplicationProvider.getApplicationContext<M3ComApplication>()
    private val component = context.generatedComponent() as AppComponent

    /**
     * A row of the tab's first category opens its detail (the navigator the tab's row calls, with
     * the category's items and the row's index, as BraviRoTopViewModel.onClickListItem gives them);
     * the page loads the stand-in's article and shows it in its header.
     */
    @Test
    fun aRowOfTheTabOpensItsDetailWithTheArticle() {
        // A plain Activity is enough to call the navigator: Robolectric records the started intent
        // instead of launching it, so BraviRoDetailActivity itself never runs.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val store = component.braviRoStoreProvider.get()
        component.braviRoActionCreatorProvider.get().updateAllCategories()
        // The category load is asynchronous; this blocks until the store holds at least one
        // category, so first() below cannot fail on an empty list.
        waitFor { store.items.value.isNotEmpty() }
        val rows = store.items.value.first().items
        // Each row's id is paired with its news category, and index 0 opens the first row, as a
        // tap on the tab's first row would.
        BraviRoNavigator().openBraviRoDetailList(activity, rows.map { it.id to it.newsCategoryId }, 0, LauncherId.NONE)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BraviRoDetailActivity::class.java.name, intent.component?.className)
        // resolveActivity returns null unless the manifest declares the target activity, so this
        // checks that the intent could really be started.
        assertNotNull(activity.packageManager.resolveActivity(intent, 0))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val items = intent.getSerializableExtra("arg_item_id_list") as List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>
        // A missing extra gives -1, which would make the position lookup below fail instead of
        // silently opening row 0.
        val index = intent.getIntExtra("arg_initial_index", -1)
        @Suppress("DEPRECATION")
        val launcherId = intent.getSerializableExtra("arg_launcher_id") as LauncherId
        // The host activity is torn down before the view models are built, so only the intent's
        // extras carry the state forward.
        controller.pause().stop().destroy()

        val detail = BraviRoDetailViewModelFactory(component).create(items, index, launcherId)
        // The pair at the state's position is the one the detail shows first; with index 0, that
        // is the first row, expected to be article 7001.
        val (itemId, newsCategoryId) = detail.state.value.itemIdList[detail.state.value.position]
        assertEquals(BraviRoItemId.Article(BraviRoArticleId(7001)), itemId)

        val page = BraviRoDetailFragmentViewModelFactory(component).create(itemId, newsCategoryId)
        // The page view model loads its article asynchronously; item stays null until then, so the
        // !! below runs only after a load.
        waitFor { page.uiState.value.item != null }
        val item = page.uiState.value.item!!
        assertEquals("降圧目標の見直しと高齢者での進め方", item.title)
        assertEquals(listOf("小児喘息の吸入指導のこつ", "糖尿病薬の使い分け早見表"), item.relatedArticles.map { it.title })

        val header = BraviRoItemView(context).apply { bind(item, null) }
        assertEquals("降圧目標の見直しと高齢者での進め方", header.text(R.id.footer_text))
        assertEquals("循環器ジャーナル", header.text(R.id.description_text))
        assertEquals("循環器・腎臓の記事", header.text(R.id.header_text))
    }

    /**
     * Throws if the view has no TextView with this id, so a changed layout fails at once rather
     * than comparing against empty text.
     */
    private fun android.view.View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    /**
     * Checks the condition first, so an already-true condition returns at once. Otherwise each
     * round advances the main looper by 25 ms and sleeps 25 ms, until 50 ms of uptime have passed,
     * so both posted main-thread work and background threads make progress. It fails with "timed
     * out" after timeoutMs of wall-clock time.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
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
            File("stubs/data/braviRo").copyRecursively(File(data, "braviRo"))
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
