/*
 * Drives the pharmacist career search result screen end to end under Robolectric. The app's own
 * navigator turns a Tokyo-only search condition into an intent, and the result activity is built
 * from that intent. The activity then loads its positions over HTTP from a StandInServer, which
 * reads a temporary copy of the pcareer stub data. The companion starts that server once for the
 * class and sets the m3.api.baseUrl property to its address before any test runs, then undoes both
 * afterwards. Each test polls with waitFor, which pumps the main looper and lays out frames until
 * the screen's state or text shows what is expected.
 */
package com.m3.app.android.feature.valvaro.searchresult

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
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
import standin.StandInServer

/**
 * The pharmacist career search result, opened as the ValvaRo tab opens it (ValvaRoNavigatorImpl
 * with the chosen condition).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchResultActivityTest {

    /**
     * Only the prefecture is set (id 13 with its name) and every list filter is empty. The second
     * test expects this same value back unchanged.
     */
    private val condition = ValvaRoSearchCondition(
        prefecture = ValvaRoPrefecture(ValvaRoPrefectureId(13), "東京都"),
        cities = emptyList(),
        industryTypes = emptyList(),
        employmentTypes = emptyList(),
        jobTypes = emptyList(),
        incomeRanges = emptyList(),
        workAndCommuteTimes = emptyList(),
        easeOfWorks = emptyList(),
        skills = emptyList(),
        workLifeBalanceTypes = emptyList(),
        inexperienceTypes = emptyList(),
    )

    @Test
    fun theResultListsTheJobPositionsFound() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val navigator = (app.generatedComponent() as AppComponent).createValvaRoNavigator()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The navigator only starts an activity on the host. Its queued intent is taken from the
        // host's shadow and used to build the real result activity, so the screen gets exactly the
        // extras the navigator put in.
        navigator.openSearchResult(host, null, condition)
        val intent: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()

        // The positions of the stand-in's search reach the screen's state, with their count.
        waitFor { activity.viewModel.state.value.jobPositions.size == 3 }
        // This is read after the wait, so the count and the first row come from the same loaded
        // state.
        val state = activity.viewModel.state.value
        assertEquals(3, state.jobPositionCount)
        assertEquals("駅から徒歩3分の調剤薬局で管理薬剤師を募集", state.jobPositions.first().catchCopy)
        // The list shows the positions under the count and the order tags.
        waitFor { ScreenDump.texts(activity).contains("駅から徒歩3分の調剤薬局で管理薬剤師を募集") }
        // The dump is taken again after its own wait, so it reflects the composed list and not an
        // earlier layout.
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("該当する求人 3 件"))
        assertTrue(texts.contains("おすすめ順"))
    }

    @Test
    fun changingTheConditionOpensTheSearchConditionWithTheCurrentOne() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val navigator = (app.generatedComponent() as AppComponent).createValvaRoNavigator()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        navigator.openSearchResult(host, null, condition)
        val activity = Robolectric.buildActivity(SearchResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.viewModel.state.value.jobPositions.isNotEmpty() }

        // The change-condition button sends its action; the screen opens the search condition
        // with the condition of this result.
        activity.viewModel.onEvent(SearchResultContract.Action.ClickChangeCondition)
        var started: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so it is kept through
        // also in the same round it appears; a second read would return null.
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(
            "com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity",
            started?.component?.className,
        )
        // Equality with the field shows the condition survives being put into and read back from
        // the intent as a Serializable extra. The untyped getSerializableExtra overload is
        // deprecated on newer APIs, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(condition, started?.getSerializableExtra("arg_search_condition"))
    }

    /**
     * Polls condition until it holds, or until 30 s of wall-clock time pass, when check throws
     * IllegalStateException. Between polls it runs rounds measured with SystemClock, which idleFor
     * moves forward. Each idleFor advances the main looper 25 ms and runs what falls due, and the
     * 25 ms real sleep lets work on other threads make progress.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                // A frame lays out what changed, as a device's would (a lazy list composes its
                // rows when it is measured).
                ScreenDump.frame()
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
            // The stubs are copied from the working directory into a fresh temporary directory, so
            // the tests never touch the stub tree itself. The address the tests use comes from
            // baseUrl rather than a fixed port.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/pcareer").copyRecursively(File(data, "pcareer"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Teardown mirrors setup: the server stops first, then its property is cleared and its
            // data deleted.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
