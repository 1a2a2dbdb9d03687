package com.m3.app.android.feature.m2plus.search

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The M2Plus book search, as its tab's search button opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aSearchShowsTheBooksFound() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[SearchViewModel::class.java]

        model.onChangeQuery("心電図")
        model.onClickSearch()

        waitFor { ScreenDump.texts(activity).contains("心電図の読み方 基本編") }
        assertTrue(ScreenDump.texts(activity).contains("心電図トレーニング問題集"))
    }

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
            File("stubs/data/m2plus").copyRecursively(File(data, "m2plus"))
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
