/*
 * Builds the Obrivio message view model directly from its factory and checks that the loaded
 * message's title, sender and product match the data served by a local StandInServer. The
 * companion object starts that server once for the class on a temporary copy of the mslkun data
 * and points the m3.api.baseUrl system property at it. The test then polls the view model state
 * with waitFor, which advances the Robolectric main looper between checks, until the item arrives.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.ObrivioMessageViewModelFactory
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * A page of the Obrivio message detail, as its factory builds it (the screen itself sits in the
 * bottom navigation layout): it loads its message from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ObrivioMessageViewModelTest {

    @Test
    fun aPageLoadsItsMessage() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        val parameter = ObrivioDetailParameter(ObrivioMessageBodyId("5003"), ObrivioServiceType.Msl)
        // The factory takes the app's generated component, so the view model is wired through the
        // same graph as the app. Message body 5003 must exist in the mslkun data for the load to
        // produce an item.
        val viewModel = ObrivioMessageViewModelFactory(component).create(parameter, ProjectPerformanceParameter(), ObrivioCategoryId.Latest)

        // The item stays null until the load completes on the main looper, and the looper only
        // moves forward inside waitFor.
        waitFor { viewModel.state.value.item != null }
        val item = viewModel.state.value.item!!
        assertEquals("副作用情報の更新", item.title)
        assertEquals("鈴木 一郎", item.senderName)
        assertEquals("安全性", item.productName)
    }

    /**
     * Each round runs the main looper in 25 ms steps until SystemClock uptime, which idleFor
     * advances under Robolectric, has moved 50 ms. It sleeps between steps so work off the looper
     * can progress. It throws "timed out" once the wall-clock timeout has passed and the condition
     * is still false.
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
            // The server works on a fresh temporary copy, so deleteRecursively in stopServer
            // removes only that copy.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/mslkun").copyRecursively(File(data, "mslkun"))
            // The URL is read back from baseUrl() instead of being built from the port argument 0.
            server = StandInServer(data, 0)
            // This is set before the test creates the view model, so requests made during the test
            // go to this server.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // Cleared after close so later test classes do not inherit the URL of a server that is
            // no longer running.
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
