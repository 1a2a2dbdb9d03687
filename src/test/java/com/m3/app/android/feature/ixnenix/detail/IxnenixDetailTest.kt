package com.m3.app.android.feature.ixnenix.detail

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragment
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The Ixnenix detail over the tab's list: a page a post of the category, showing the post's
 * article, moved through with the toolbar's arrows.
 */
@RunWith(RobolectricTestRunner::class)
class IxnenixDetailTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The detail opened on the tab's second question shows its article, and the up arrow the first one's. */
    @Test
    fun theDetailShowsTheArticleOfTheTabsQuestion() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IxnenixTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.IXNENIX, MedCertificationType.Doctor)
        waitFor { ScreenDump.texts(main.get()).contains("抗凝固薬の休薬期間の目安") }
        main.pause().stop().destroy()

        val intent = Intent(ApplicationProvider.getApplicationContext(), IxnenixDetailActivity::class.java)
            .putExtra("arg_category_id", IxnenixCategoryId.Clinical)
            .putExtra("arg_content_id_list", arrayListOf(IxnenixContentId(9101), IxnenixContentId(9102)))
            .putExtra("arg_initial_index", 1)
            .putExtra("arg_launcher_id", LauncherId.NONE)
        assertNotNull(ApplicationProvider.getApplicationContext<M3ComApplication>().packageManager.resolveActivity(intent, 0))
        val controller = Robolectric.buildActivity(IxnenixDetailActivity::class.java, intent).setup()
        val activity = controller.get()

        waitFor { shownUrl(activity) == "https://example.com/ixnenix/9102" }
        waitFor { shownPage(activity)?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility == View.GONE }

        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.ixnenix_detail_up)))
        waitFor { shownUrl(activity) == "https://example.com/ixnenix/9101" }
        controller.pause().stop().destroy()
    }

    /** A post that the category's list doesn't hold (nor does it once fetched again) ends the loading with an error dialog. */
    @Test
    fun aPostTheListDoesNotHoldShowsAnError() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), IxnenixDetailActivity::class.java)
            .putExtra("arg_category_id", IxnenixCategoryId.Clinical)
            .putExtra("arg_content_id_list", arrayListOf(IxnenixContentId(9999)))
            .putExtra("arg_launcher_id", LauncherId.NONE)
        val controller = Robolectric.buildActivity(IxnenixDetailActivity::class.java, intent).setup()
        val activity = controller.get()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.GONE, shownPage(activity)?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility)
        assertEquals(null, shownUrl(activity))
        controller.pause().stop().destroy()
    }

    /** The page on screen: the pager's fragment at its current item. */
    private fun shownPage(activity: IxnenixDetailActivity): View? {
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        return activity.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view
    }

    private fun shownUrl(activity: IxnenixDetailActivity): String? =
        shownPage(activity)?.findViewById<ArticleView>(R.id.article_view)?.url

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
            File("stubs/data/ixnenix").copyRecursively(File(data, "ixnenix"))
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
