package com.m3.app.android.feature.fenvozo.filter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The DI station's filter, as the medicine search opens it (FenvoZoSearchActivity.navigateToFilter). */
@RunWith(RobolectricTestRunner::class)
class FenvoZoFilterActivityTest {

    @Test
    fun theChosenClassificationIsReturnedToTheSearch() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // This is the subscriber count before the store is created; the wait below measures new
        // subscribers against it.
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.fenvoZoStoreProvider.get()
        // The test treats two added subscribers as the store listening; a load dispatched earlier
        // could be missed.
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        // The search has loaded the classifications by the time its filter button is shown.
        runBlocking { component.fenvoZoActionCreatorProvider.get().loadMajorTherapeuticClassifications() }
        // The filter shows classifications from the store, so they must be present before the
        // activity opens.
        waitFor { store.majorClassifications.value.isNotEmpty() }

        // The initial classification is passed as a plain Int. The view model is expected to
        // expose it as id 11.
        val intent = Intent(app, FenvoZoFilterActivity::class.java).putExtra("extra_initial_classification", 11)
        val activity = Robolectric.buildActivity(FenvoZoFilterActivity::class.java, intent).setup().get()
        waitFor { ScreenDump.texts(activity).containsAll(listOf("すべての薬効分類", "循環器官用薬", "血圧降下剤", "糖尿病用剤")) }

        val model = ViewModelProvider(activity)[FenvoZoFilterViewModel::class.java]
        assertEquals(FenvoZoMinorTherapeuticClassificationId(11), model.uiState.value.selectedClassificationId)
        // Choosing 21 should finish the activity; isFinishing becomes true once finish has been
        // called.
        model.onClickClassification(FenvoZoMinorTherapeuticClassificationId(21))
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val chosen = shadowOf(activity).resultIntent.getSerializableExtra("result_fenvozo_filter_classification_id")
        assertEquals(FenvoZoMinorTherapeuticClassificationId(21), chosen)
    }

    /**
     * Same polling wait as the other tests: 25 ms steps of the looper and of real time, with a
     * 30_000 ms default.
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
        private lateinit var server: standin.StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b10-fenvozo-filter").toFile()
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
