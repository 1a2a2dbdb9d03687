package com.m3.app.android.feature.enquete.top

import android.os.Looper
import android.os.SystemClock
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.launch.ScreenDump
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The enquete tab (EnqueteTopFragment) in the main activity, against the stand-in server's enquete
 * data (stubs/data/enquete): the categories load as the contents reload loads them for the
 * enquete service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
class EnqueteTopFragmentTest {

    @Test
    fun theFirstCategoryListsItsEnquetesAndPolls() {
        val activity = openEnqueteTab()
        waitFor { ScreenDump.texts(activity).contains("糖尿病治療薬の処方に関するアンケート") }
        assertTrue(ScreenDump.texts(activity).contains("年末年始の診療体制についての投票"))
        assertFalse(ScreenDump.texts(activity).contains("オンライン診療の利用状況調査"))
    }

    @Test
    fun tappingAnEnqueteOpensItsEntryPageInTheWebScreen() {
        val activity = openEnqueteTab()
        waitFor { ScreenDump.texts(activity).contains("糖尿病治療薬の処方に関するアンケート") }
        assertTrue(ScreenDump.tap(activity, "糖尿病治療薬の処方に関するアンケート"))
        var started: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", started!!.component?.className)
        assertTrue(started!!.extras.toString().contains("https://enquete.example.com/entry/e-101"))
    }

    @Test
    fun anotherTabShowsItsOwnItems() {
        val activity = openEnqueteTab()
        waitFor { ScreenDump.texts(activity).contains("回答済み") }
        assertTrue(ScreenDump.tap(activity, "回答済み"))
        waitFor { ScreenDump.texts(activity).contains("オンライン診療の利用状況調査") }
        assertFalse(ScreenDump.texts(activity).contains("糖尿病治療薬の処方に関するアンケート"))
    }

    private fun openEnqueteTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(200)
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, EnqueteTopFragment())
            .commitNow()
        // What the contents reload does for the enquete service (ContentsStoreHub).
        val component = (activity.application as M3ComApplication).generatedComponent() as AppComponent
        component.enqueteActionCreatorProvider.get().updateAllCategories()
        return activity
    }

    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(50)
        }
    }

    private fun idle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            ScreenDump.frame()
            Thread.sleep(25)
        } while (SystemClock.uptimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        ScreenDump.frame()
    }

    companion object {
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("UNCAUGHT in ${thread.name}")
                e.printStackTrace()
            }
            val data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/enquete").copyRecursively(File(data, "enquete"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
