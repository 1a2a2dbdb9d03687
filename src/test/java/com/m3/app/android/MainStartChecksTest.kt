/*
 * Starts MainActivity against a StandInServer whose base URL reaches the app through the
 * m3.api.baseUrl system property, with a temporary data directory in which tests can place files.
 * The update notice test writes one such file and waits for its text and the dialog title to
 * appear on screen. The announcement tests collect UpdateAnnouncement events from the app's
 * dispatcher on another thread and count them across a first start, a recreate and a restore from
 * saved state. Every wait goes through waitFor, which advances the main looper and also sleeps in
 * real time so that work on other threads can finish.
 */
package com.m3.app.android

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.domain.announcement.AnnouncementState
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * What the main screen starts with the app: the server's update notice (shown as the force update
 * dialog) and the announcement of the remote config (loaded once the config is fetched).
 */
@RunWith(RobolectricTestRunner::class)
class MainStartChecksTest {

    @Test
    fun anUpdateNoticeOfTheServerShowsTheForceUpdateDialog() {
        val notice = File(data, "m3comapp/v1/appUpdateNotice.json")
        notice.parentFile.mkdirs()
        notice.writeText("""{"message": "新しいバージョンがあります", "updateUrl": "https://play.example/app"}""")
        // The finally removes the notice even when a wait times out, so the other tests start
        // without it.
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor { ScreenDump.texts(activity).contains("新しいバージョンがあります") }
            // The title is read from resources, so the check follows whatever the string resource
            // says.
            waitFor { ScreenDump.texts(activity).contains(activity.getString(R.string.force_update_title)) }
        } finally {
            notice.delete()
        }
    }

    @Test
    fun theAnnouncementIsLoadedAtTheStart() = collectingAnnouncements { loaded ->
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { synchronized(loaded) { loaded.isNotEmpty() } }
    }

    @Test
    fun theRouteStartsOncePerViewModel() = collectingAnnouncements { loaded ->
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Exactly one load follows the first start.
        waitFor { synchronized(loaded) { loaded.size == 1 } }
        // A rotation keeps the view model, whose route runs already.
        controller.recreate()
        // Waits two seconds of looper time so that a second load, if one had started, has time to
        // arrive before the count is checked.
        val end = SystemClock.uptimeMillis() + 2_000
        waitFor { SystemClock.uptimeMillis() > end }
        assertEquals(1, synchronized(loaded) { loaded.size })
        // A restore after the process ended has a new view model, which is routed again.
        val state = Bundle().also { controller.saveInstanceState(it) }
        controller.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup(state)
        waitFor { synchronized(loaded) { loaded.size == 2 } }
    }

    /** Runs [block] while the announcements the app loads are collected into the list it gets. */
    private fun collectingAnnouncements(block: (loaded: List<AnnouncementState.UpdateAnnouncement>) -> Unit) {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val loaded = mutableListOf<AnnouncementState.UpdateAnnouncement>()
        // The collector runs on GlobalScope threads while the test thread reads the list, so both
        // sides lock on the list.
        val collector = GlobalScope.launch {
            (app.generatedComponent() as AppComponent).dispatcherProvider.get().events
                .filterIsInstance<AnnouncementState.UpdateAnnouncement>()
                .collect { synchronized(loaded) { loaded += it } }
        }
        try {
            block(loaded)
        } finally {
            // Cancelling stops the collection so it cannot outlive the test.
            collector.cancel()
        }
    }

    /**
     * Each round checks the condition and then advances the paused main looper 25 ms at a time,
     * with a 25 ms real sleep each time, until 50 ms of looper time have passed. That makes about
     * two passes per round when only idleFor moves the clock. The 15,000 ms timeout is measured on
     * the real clock, and once it is spent check throws IllegalStateException with the message
     * "timed out".
     */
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
            data = Files.createTempDirectory("standin").toFile()
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // Cleared so later test classes do not use the address of a closed server.
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
