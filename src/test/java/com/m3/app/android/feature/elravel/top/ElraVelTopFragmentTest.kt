package com.m3.app.android.feature.elravel.top

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.feature.elravel.detail.ElraVelDetailActivity
import com.m3.app.android.feature.elravel.detail.articleIdList
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The ElraVel tab (medical AI topics), hosted by the main activity and filled by its reload. */
@RunWith(RobolectricTestRunner::class)
class ElraVelTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** A tapped row opens the detail on the category's articles, which the detail reads as ids. */
    @Test
    fun aTappedRowOpensTheDetailOnTheCategorysArticles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = ElraVelTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Adding the fragment does not fill it, so the test starts the reload for the MEDICAL_AI
        // service as a doctor, and the results arrive asynchronously.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.MEDICAL_AI, MedCertificationType.Doctor)
        val model = ViewModelProvider(fragment)[ElraVelTopViewModel::class.java]
        // Both conditions are needed because the lookup below matches the store's categories
        // against the selected id, and first throws if either one is missing.
        waitFor { model.uiState.value.selectedCategoryId != null && component.elraVelStoreProvider.get().categories.value.isNotEmpty() }
        // items[1] is the second row, so the detail is expected to open at index 1.
        val item = component.elraVelStoreProvider.get().categories.value
            .first { it.id == model.uiState.value.selectedCategoryId }.items[1]

        model.onClickListItem(item)

        var started: Intent? = null
        waitFor {
            // nextStartedActivity removes the intent it returns, so each poll consumes one launch
            // and skips any launch started before the detail.
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == ElraVelDetailActivity::class.java.name
        }
        assertEquals(1, started!!.getIntExtra("arg_initial_index", -1))
        // The activity is built from the captured intent but not set up; articleIdList needs only
        // the intent.
        val detail = Robolectric.buildActivity(ElraVelDetailActivity::class.java, started).get()
        assertEquals(listOf(ElraVelArticleId("a-101"), ElraVelArticleId("a-102")), detail.articleIdList.take(2))
    }

    /**
     * Returns as soon as condition holds. Otherwise each round advances the main looper clock by
     * 25 ms and sleeps 25 ms of real time, twice, until uptime has moved 50 ms. The timeout uses
     * the wall clock, so the default 60_000 allows about a minute.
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
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/elravel").copyRecursively(File(data, "elravel"))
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
