package com.m3.app.android.feature.elvarex.writer

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.eop.LauncherId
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

/** A writer's profile, opened with the Intent ArticleNavigator.openWriterDetail starts, over the stand-in's writer. */
@RunWith(RobolectricTestRunner::class)
class ElvaRexWriterDetailActivityTest {

    private fun open(): ElvaRexWriterDetailActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val intent = Intent().setClassName(app, "com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity")
            .putExtra("arg_author_id_list", arrayListOf(ElvaRexWriterId(801)))
            .putExtra("arg_initial_index", 0)
            .putExtra("arg_launcher_id", LauncherId.MEMBERS_MEDIA_TOP)
        return Robolectric.buildActivity(ElvaRexWriterDetailActivity::class.java, intent).setup().get()
    }

    /** The profile shows the writer and the writer's articles. */
    @Test
    fun showsTheWritersProfileAndArticles() {
        val activity = open()
        waitFor { ScreenDump.texts(activity).contains("会員医師A") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("執筆者", "内科医", "地域医療", "執筆記事", "地方病院で働く医師の一日", "外来で役立つ聞き取りの工夫")))
    }

    /** Following the writer sends the follow and turns the button into the one that unfollows. */
    @Test
    fun theFollowButtonFollowsTheWriter() {
        val activity = open()
        waitFor { ScreenDump.texts(activity).contains("お気に入り登録") }
        assertTrue(ScreenDump.tap(activity, "お気に入り登録"))
        waitFor { ScreenDump.texts(activity).contains("お気に入り解除") }
    }

    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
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
            data = Files.createTempDirectory("b11-writer").toFile()
            File("stubs/data/elvarex").copyRecursively(File(data, "elvarex"))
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
