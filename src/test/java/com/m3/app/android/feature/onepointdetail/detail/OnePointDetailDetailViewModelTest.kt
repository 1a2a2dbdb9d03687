/*
 * Follows the one-point detail from the navigator to its page.
 * ContentNavigator.openOnePointDetail, called from a plain Robolectric activity, yields a started
 * intent that must name OnePointDetailDetailActivity and resolve through the package manager. The
 * test then rebuilds what the activity builds from that intent's extras.
 * OnePointDetailDetailViewModelFactory makes the detail model, whose current page parameter feeds
 * OnePointDetailViewModelFactory. That page model loads its item from a local StandInServer
 * serving the onepoint data. Before the models are built, the test waits until the one-point
 * detail store has subscribed to the dispatcher.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.OnePointDetailDetailViewModelFactory
import com.m3.app.android.OnePointDetailViewModelFactory
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.navigator.ContentNavigator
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
 * The one-point detail as the one-point tab opens it: the navigator's intent names the detail
 * activity of the manifest, and the view models ViewModelComponentImpl's factories build from its
 * extras show the stand-in's detail (the screen itself shows the bottom navigation bar, which
 * tests can't host).
 */
@RunWith(RobolectricTestRunner::class)
class OnePointDetailDetailViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
    private val component = app.generatedComponent() as AppComponent

    /** A tapped detail opens the detail screen, whose page loads the detail from the server. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theTabsTapOpensTheDetailShowingIt() {
        // Id 70001 must exist in the onepoint data, because the page loaded below is expected to
        // show its title.
        val parameter = OnePointDetailDetailParameter(OnePointDetailEDetailId(70001), alreadyRead = false)
        // The tab calls the navigator from its activity.
        val intent = Robolectric.buildActivity(Activity::class.java).use { controller ->
            val activity = controller.setup().get()
            // The list holds one parameter and the initial index is 0. The intent is read inside
            // use, before the controller closes the activity.
            ContentNavigator(2).openOnePointDetail(activity, listOf(parameter), 0, ProjectPerformanceParameter("m3comapp_12_0"), LauncherId.ONE_POINT_DETAIL)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(OnePointDetailDetailActivity::class.java.name, intent.component?.className)
        // A non-null result shows that the manifest declares an activity matching the intent.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val dispatcher = component.dispatcherProvider.get()
        // The subscriber count is taken before the store is first obtained. Growth above this
        // baseline then shows that getting the store made it subscribe.
        val listeners = dispatcher.events.subscriptionCount.value
        component.onePointDetailStoreProvider.get()
        // The store is listening before the page model starts its load.
        waitFor { dispatcher.events.subscriptionCount.value > listeners }

        val parameters = intent.getSerializableExtra("arg_e_detail_list") as List<OnePointDetailDetailParameter>
        val performance = intent.getSerializableExtra("arg_project_performance_parameter") as ProjectPerformanceParameter
        val detail = OnePointDetailDetailViewModelFactory(component)
            .create(parameters, intent.getIntExtra("arg_initial_index", -1), performance, LauncherId.NONE)
        // The page is picked the way the detail screen picks it. With one parameter and index 0,
        // this is the 70001 parameter.
        val page = detail.state.value.parameters[detail.state.value.currentPage]
        val model = OnePointDetailViewModelFactory(component).create(page, detail.state.value.projectPerformanceParameter)
        waitFor { model.state.value.item != null }
        val item = model.state.value.item!!
        assertEquals("高血圧治療薬の新しいエビデンス", item.title)
        assertEquals("サンプル製薬", item.clientName)
    }

    /**
     * This is the same polling loop as the other tests, with a 30 second default.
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
            // Only the onepoint data is copied, so the server serves just that folder.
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
