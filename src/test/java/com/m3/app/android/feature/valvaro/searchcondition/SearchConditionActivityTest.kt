/*
 * Opens SearchConditionActivity from the intent the ValvaRo navigator starts for an empty
 * condition, with a local server serving copied pcareer files. Each test reads the screen through
 * ScreenDump and the activity's own view model. One test checks the top's sections, options and
 * result count, then drills from the area row through an area and a prefecture to its cities with
 * their counts. The other dispatches an option click to the view model and checks that exactly
 * that option turns selected. Unlike the premium form, the intent is taken right after
 * openSearchCondition returns, without polling.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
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
 * The pharmacist career search condition, opened as the ValvaRo tab opens it with nothing chosen
 * (ValvaRoNavigatorImpl.openSearchCondition).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchConditionActivityTest {

    /**
     * No prefecture and every list empty, so the top must open with nothing selected.
     */
    private val nothingChosen = ValvaRoSearchCondition(
        prefecture = null,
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
    fun theTopShowsTheOptionsAndAnAreaIsChosenDownToItsCities() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val navigator = (app.generatedComponent() as AppComponent).createValvaRoNavigator()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        navigator.openSearchCondition(host, nothingChosen)
        // Read at once, so openSearchCondition must start the activity before it returns. A null
        // here fails the assignment to the non-null Intent.
        val intent: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SearchConditionActivity::class.java, intent).setup().get()

        // The top lists the stand-in's sections and options under the area row, with the count.
        waitFor { ScreenDump.texts(activity).contains("ドラッグストア") }
        var texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("施設形態", "調剤薬局", "雇用形態", "パート", "勤務地を選択してください")))
        // The count is awaited on its own, since it can arrive after the options.
        waitFor { ScreenDump.texts(activity).contains("128件") }

        // The area row opens the areas, an area its prefectures, a prefecture its cities.
        assertTrue(ScreenDump.tap(activity, "勤務地を選択してください"))
        waitFor { ScreenDump.texts(activity).contains("関西") }
        assertTrue(ScreenDump.tap(activity, "関東"))
        waitFor { ScreenDump.texts(activity).contains("神奈川県") }
        assertTrue(ScreenDump.tap(activity, "東京都"))
        // Cities show their counts in parentheses, with a row for the whole prefecture alongside
        // them.
        waitFor { ScreenDump.texts(activity).contains("新宿区（40件）") }
        texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("東京都すべて（96件）", "中野区（31件）", "杉並区（25件）")))
    }

    @Test
    fun aClickedOptionIsSelectedInTheTop() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val navigator = (app.generatedComponent() as AppComponent).createValvaRoNavigator()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        navigator.openSearchCondition(host, nothingChosen)
        val intent: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SearchConditionActivity::class.java, intent).setup().get()
        waitFor { ScreenDump.texts(activity).contains("病院") }
        // The empty condition must leave every option unselected at the start.
        assertEquals(emptyList<String>(), selectedOptions(activity))

        // The option's checkbox sends its id; the option turns on through the activity's search
        // condition store.
        val viewModel = androidx.lifecycle.ViewModelProvider(activity)[SearchConditionViewModelImpl::class.java]
        // The option id is taken from the state by name, and first() fails the test if no such
        // option is listed.
        val hospital = viewModel.state.value.sections.flatMap { it.subSections }.flatMap { it.options }.first { it.name == "病院" }
        viewModel.dispatch(SearchConditionViewModel.Event.ClickOption(hospital.id))
        waitFor { selectedOptions(activity).isNotEmpty() }
        assertEquals(listOf("病院"), selectedOptions(activity))
    }

    private fun selectedOptions(activity: SearchConditionActivity): List<String> {
        // The screen's view model, as the activity's content made it.
        val viewModel = androidx.lifecycle.ViewModelProvider(activity)[SearchConditionViewModelImpl::class.java]
        // Flattens sections into sub-sections into options and keeps the names of the selected
        // ones, in screen order.
        return viewModel.state.value.sections.flatMap { it.subSections }.flatMap { it.options }
            .filter { it.isSelected }.map { it.name }
    }

    /**
     * Each round advances the main looper by 25 ms, draws a frame and sleeps 25 ms, repeating
     * until 50 ms of looper uptime has passed; the condition is checked before each round. The
     * wait fails with "timed out" after timeoutMs of wall time.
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
            // The pcareer files are copied into a fresh temporary directory for the server to
            // serve. Port 0 is passed, and the real address is read back through baseUrl().
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/pcareer").copyRecursively(File(data, "pcareer"))
            server = StandInServer(data, 0)
            // Set before any test opens the activity, so its option, count and area loads reach
            // this server.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its directory is deleted, and the property is cleared so
            // later classes don't inherit this URL.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
