package com.m3.app.android.feature.trivia.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.M3ComApplication
import com.m3.app.android.launch.ScreenDump
import com.m3.app.android.navigator.ContentNavigator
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
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The trivia detail, opened the way ContentNavigator.openTriviaDetail opens it, against the
 * stand-in server's trivia data (stubs/data/trivia).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TriviaDetailActivityTest {

    @Test
    fun theQuestionShowsItsChoicesAndTheAnswerButtonRevealsTheExplanation() {
        val activity = openTrivia()
        waitFor(activity) { it.contains("インフルエンザワクチンの効果が出るまでの期間は？") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.any { it.contains("約2週間") })
        assertFalse(texts.any { it.contains("抗体ができるまで") })

        assertTrue(ScreenDump.tap(activity, "答えを見る"))
        waitFor(activity) { texts2 -> texts2.any { it.contains("接種後、抗体ができるまでにおよそ2週間かかります。") } }
    }

    private fun openTrivia(): Activity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        // The navigator starts the screen; its Intent is what the activity is built from.
        ContentNavigator(3).openTriviaDetail(app, "t-501")
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.m3.app.android.feature.trivia.detail.TriviaDetailActivity", intent.component?.className)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun waitFor(activity: Activity, timeoutMs: Long = 15_000, condition: (List<String>) -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition(ScreenDump.texts(activity))) {
            check(System.currentTimeMillis() < end) { "timed out: ${ScreenDump.texts(activity)}" }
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
            File("stubs/data/trivia").copyRecursively(File(data, "trivia"))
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
