/*
 * Opens one MR's message list the way the app does. DorranexNavigator starts it from a plain host
 * activity, and the intent it produced is taken from the host's shadow to build the real activity,
 * so the screen gets the same extras. The first test checks the list state and the texts
 * ScreenDump finds. The second taps a row and reads the intent for the message detail pager. The
 * class renders in native graphics mode, and its waitFor calls ScreenDump.frame on every looper
 * step.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailActivity
import com.m3.app.android.launch.ScreenDump
import com.m3.app.android.navigator.DorranexNavigator
import java.io.File
import java.net.URI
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
 * One MR's messages, opened as the Dorranex tab opens it (DorranexNavigator with the MR's profile).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DorranexMrMessageListActivityTest {

    /**
     * The profile handed to the navigator. The screen is expected to load messages for mrId 1001
     * and show this MR's name.
     */
    private val profile = DorranexListItem.MrProfile(
        mrPictureUrl = URI("https://example.com/mr/1001.png"),
        serviceLabel = "MR",
        mrName = "山田 太郎",
        companyName = "サンプル製薬",
        mrType = DorranexMrType.MR,
        mrId = DorranexMrId("1001"),
        messageType = DorranexMessageType.EDetail,
    )

    @Test
    fun theListLoadsTheMrsMessages() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DorranexNavigator().openDorranexMrMessageList(host, profile, LauncherId.Mr7Sentence)
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // takes the one the navigator built.
        val intent: Intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(DorranexMrMessageListActivity::class.java, intent).setup().get()

        // The MR's messages reach the screen's state from the stand-in's list.
        waitFor { activity.viewModel.state.value.listItems.size == 2 }
        // The cast fails the test if any row is not an EDetailMessage.
        val titles = activity.viewModel.state.value.listItems.map { (it as DorranexListItem.EDetailMessage).title }
        assertEquals(listOf("新しい高血圧治療薬のご案内", "製品説明会の日程のお知らせ"), titles)
        // The bar and the MR's profile head the screen, the messages' rows follow.
        val texts = ScreenDump.texts(activity)
        // Checked right after the state holds two items, with no further wait.
        assertTrue(texts.contains("MRからのメッセージ"))
        assertTrue(texts.contains("山田 太郎"))
        // Rows may be drawn after the state updates, so the titles are awaited on screen rather
        // than checked once.
        waitFor { ScreenDump.texts(activity).containsAll(titles) }
    }

    /** A tap on one of the MR's messages opens the detail pager over the MR's messages at that one. */
    @Test
    fun aTapOnAMessageOpensTheDetailAtIt() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DorranexNavigator().openDorranexMrMessageList(host, profile, LauncherId.Mr7Sentence)
        val activity = Robolectric.buildActivity(DorranexMrMessageListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waits for the second title, the row tapped next.
        waitFor { ScreenDump.texts(activity).contains("製品説明会の日程のお知らせ") }

        // tap returns whether it found the text, so a missing row fails here rather than at the
        // wait below.
        assertTrue(ScreenDump.tap(activity, "製品説明会の日程のお知らせ"))
        var started: Intent? = null
        // Each poll pops the next recorded intent until one targets the detail activity.
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == DorranexMessageDetailActivity::class.java.name
        }
        // The tapped row is the second of the two messages, so the pager opens at index 1.
        assertEquals(1, started!!.getIntExtra("arg_initial_index", -1))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_message_detail_items") as List<DorranexMessageDetailParameter>
        // The pager gets both of the MR's messages as body ids in list order, not only the tapped
        // one.
        assertEquals(listOf("8001", "8003"), list.map { it.messageBodyId.value })
    }

    /**
     * The same 50 ms rounds as the other screens' tests, in two 25 ms steps. Each step also calls
     * ScreenDump.frame, twice per round.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                ScreenDump.frame()
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    /**
     * One data directory and one server serve both tests; they are created in startServer and
     * removed in stopServer.
     */
    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            // Only the dorranex tree is copied into the fresh temporary directory.
            File("stubs/data/dorranex").copyRecursively(File(data, "dorranex"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before the property is cleared and the copied data deleted.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
