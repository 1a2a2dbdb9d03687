/*
 * Hosts BraviRoFragment in MainActivity against a StandInServer and loads the clinical digest
 * categories through the contents store hub. It then asks the view model for the next page at the
 * list's end and checks that no effect is emitted. The view model comes from the fragment's
 * ViewModelProvider, so it is the same instance the fragment uses.
 */
package com.m3.app.android.feature.braviro.top

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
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

/** The BraviRo tab (clinical digest), hosted by the main activity and filled by its reload. */
@RunWith(RobolectricTestRunner::class)
class BraviRoFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The end of a category that has no further page asks for none (the stand-in has none: an error). */
    @Test
    fun theEndOfACategoryWithoutMoreAsksForNoPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = BraviRoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val model = ViewModelProvider(fragment)[BraviRoTopViewModel::class.java]
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.CLINICAL_DIGEST, MedCertificationType.Doctor)
        // Waits until the list ends with a TopListItem.Item, so onAppearLastItem runs against the
        // loaded rows.
        waitFor { model.uiState.value.listItems.lastOrNull() is TopListItem.Item }

        model.onAppearLastItem()
        // This wait ends after 2 seconds of uptime or as soon as an effect appears. Running out
        // the 2 seconds is the passing path, since the assertion expects the effects to stay
        // empty.
        val end = SystemClock.uptimeMillis() + 2_000
        waitFor { SystemClock.uptimeMillis() > end || model.effectsFlow.value.isNotEmpty() }

        assertEquals(emptyList<BraviRoEffect>(), model.effectsFlow.value)
    }

    /**
     * Same polling loop as the other tests, with a 60-second default because the first load goes
     * through the whole app component.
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
            // Each run copies stubs/data/braviRo into a fresh temporary directory, so the tests
            // never write into the checked-in stubs.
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
