/*
 * Two tests open the real setting the way SettingNavigator does, against a StandInServer serving a
 * temporary copy of stubs/data/braviRo. They first wait for the app's DiseaseCategoryStore to
 * subscribe to the dispatcher, so the screen's load reaches it. The third test builds its own
 * Dispatcher, store and view model over an inline repository whose save always fails, and needs no
 * server. All waiting goes through waitFor, which advances Robolectric's main looper and also
 * sleeps in real time, so main-thread tasks and work on other threads, such as HTTP, both make
 * progress while a condition is polled.
 */
package com.m3.app.android.feature.setting.diseasecategory

import android.os.Looper
import android.os.SystemClock
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.domain.DiseaseCategory
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.diseasecategory.DiseaseCategoryActionCreator
import com.m3.app.android.domain.diseasecategory.DiseaseCategoryRepository
import com.m3.app.android.domain.diseasecategory.DiseaseCategoryStore
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.launch.ScreenDump
import com.m3.app.android.navigator.SettingNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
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

/** The disease-category setting, opened as the conference tab's disease button opens it (SettingNavigator). */
@RunWith(RobolectricTestRunner::class)
class DiseaseCategorySettingFragmentTest {

    @Test
    fun theSettingListsTheCategoriesAndSavesTheCheckedOnes() {
        // The checked states true, false, true are those served from the copied stub data.
        val activity = openSettingWithItsCategories()
        activity.findViewById<android.view.View>(android.R.id.content)!!.let { root ->
            val rows = views(root).filterIsInstance<CheckedTextView>()
            assertEquals(listOf(true, false, true), rows.map { it.isChecked })
            // Checking 呼吸器 and saving posts all three ids.
            rows[1].performClick()
        }
        // The rows are looked up again, since the click's state change may reach the list after
        // the click itself returns.
        waitFor {
            views(activity.findViewById<android.view.View>(android.R.id.content)!!)
                .filterIsInstance<CheckedTextView>().getOrNull(1)?.isChecked == true
        }
        activity.findViewById<android.view.View>(com.m3.app.android.R.id.saveButton)!!.performClick()
        // Waits until a recorded request carries the diseaseCategoryIds field. readText runs only
        // once the file exists, so the poll cannot throw.
        waitFor { File(data, "posted.jsonl").takeIf { it.exists() }?.readText()?.contains("diseaseCategoryIds") == true }
        // %2C is a URL-encoded comma, so the ids 1, 2 and 3 were all sent after the second row was
        // checked.
        assertTrue(File(data, "posted.jsonl").readText().contains("1%2C2%2C3"))
    }

    @Test
    fun theListIsShownOnceWhenTheViewIsCreatedAgain() {
        val activity = openSettingWithItsCategories()

        // Detaching and attaching again destroys the view and creates it anew on the same fragment.
        val fragment = activity.supportFragmentManager.fragments.single { it is DiseaseCategorySettingFragment }
        // Each commitNow runs its transaction at once, so the view has been destroyed and created
        // again before the wait.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        waitFor { ScreenDump.texts(activity).containsAll(listOf("循環器", "呼吸器", "消化器")) }
        // The new view's collectors are given time to fill the list before it is counted.
        val settled = System.currentTimeMillis() + 500
        waitFor { System.currentTimeMillis() >= settled }
        val list = views(fragment.requireView()).filterIsInstance<RecyclerView>().single()
        // Exactly three rows: the new view must not add the categories a second time to what the
        // earlier view showed.
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun aFailedSaveHidesTheSaveProgress() {
        val dispatcher = Dispatcher()
        val store = DiseaseCategoryStore(dispatcher)
        // A new Dispatcher starts with no subscribers, so two means the store is listening.
        waitFor { dispatcher.events.subscriptionCount.value >= 2 }
        // Loading returns one checked category, while saving always fails with
        // AppException.Unknown.
        val repository = object : DiseaseCategoryRepository {
            override suspend fun loadCategories(): Result<List<DiseaseCategory>> =
                Result.Success(listOf(DiseaseCategory(DiseaseCategoryId(1), "循環器", true)))
            override suspend fun saveCategories(categories: List<DiseaseCategoryId>): Result<Unit> =
                Result.Failure(AppException.Unknown("offline"))
        }
        val viewModel = DiseaseCategorySettingViewModel(store, DiseaseCategoryActionCreator(dispatcher, repository))
        // The save button becomes enabled once the loaded state has reached the view model.
        waitFor { viewModel.state.value.isSaveButtonEnabled }

        viewModel.onClickSaveColor()
        // After the failed save, the button is enabled again and the save progress bar must be
        // hidden.
        waitFor { viewModel.state.value.isSaveButtonEnabled }
        assertFalse(viewModel.state.value.isSettingCategoriesProgressBarVisible)
    }

    /** Opens the setting as the conference tab's disease button does and waits for its three categories. */
    private fun openSettingWithItsCategories(): SettingContentsContainerActivity {
        val component =
            ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // The count is taken before the store is obtained, and the wait then requires two new
        // subscriptions.
        val listeners = dispatcher.events.subscriptionCount.value
        component.diseaseCategoryStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // initialize starts an activity from main. Robolectric records the intent instead of
        // launching it, and the test builds the container from that intent.
        SettingNavigator().initialize(main)
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(SettingContentsContainerActivity::class.java, intent).setup().get()
        waitFor { ScreenDump.texts(activity).containsAll(listOf("循環器", "呼吸器", "消化器")) }
        return activity
    }

    /**
     * Returns the view and all its descendants, each parent before its children.
     */
    private fun views(view: android.view.View): List<android.view.View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * The condition is checked before anything else, so one that already holds returns at once.
     * The timeout is only checked between rounds, and a timeout throws IllegalStateException with
     * the message "timed out".
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Each round lasts about 50 ms of Robolectric uptime. idleFor advances that clock by
            // 25 ms and runs the main-thread tasks that fall due, so the inner loop runs about
            // twice. The 25 ms real sleep lets other threads finish.
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        /**
         * Shared by the two server-backed tests; the failing-save test does not use them.
         */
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
            // The property is cleared as well as the server closed, so later classes do not reach
            // a closed server.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
