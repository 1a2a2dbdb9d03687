package com.m3.app.feature.telvanor.detail

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.launch.ScreenDump
import java.net.URI
import java.time.Duration
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Telvanor detail, started with the extras TelvanorDetailNavigator puts: a conference still to
 * come shows the calendar button, which hands the conference to the calendar app.
 */
@RunWith(RobolectricTestRunner::class)
class TelvanorDetailActivityTest {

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

    @Test
    fun aConferenceToComeGoesToTheCalendar() {
        val item = TelvanorDetailItem(
            id = TelvanorConferenceId(5101),
            title = "糖尿病治療の最新動向",
            providerName = "エムスリー製薬",
            speakerName = "田中 一郎 先生",
            broadcastBeginDate = ZonedDateTime.now().plusDays(7),
            url = URI("https://example.com/telvanor/5101"),
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), TelvanorDetailActivity::class.java)
            .putExtra("arg_detail_parameter", TelvanorDetailParameter.DetailItem(item))
            .putExtra("arg_project_performance_parameter", ProjectPerformanceParameter())
            .putExtra("arg_launcher_id", LauncherId.DEFAULT)
        val activity = Robolectric.buildActivity(TelvanorDetailActivity::class.java, intent).setup().get()

        waitFor { ScreenDump.texts(activity).contains("カレンダーに登録") }
        check(ScreenDump.tap(activity, "カレンダーに登録"))
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, started.action)
        assertEquals("糖尿病治療の最新動向", started.getStringExtra(CalendarContract.Events.TITLE))
    }
}
