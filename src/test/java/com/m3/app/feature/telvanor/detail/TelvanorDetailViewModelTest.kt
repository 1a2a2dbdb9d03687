package com.m3.app.feature.telvanor.detail

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.TelvanorDetailViewModelFactory
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import java.net.URI
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Telvanor detail as a list row opens it: with the row's item, which the store hands back at once. */
@RunWith(RobolectricTestRunner::class)
class TelvanorDetailViewModelTest {

    @Test
    fun theRowsItemIsShownAndTheSpinnerStops() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made first and listening, as it is
        // once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.telvanorStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val item = TelvanorDetailItem(
            TelvanorConferenceId(5101), "糖尿病治療の最新動向", "エムスリー製薬", "田中 一郎",
            ZonedDateTime.parse("2026-12-20T19:00:00+09:00"), URI("https://www.medsite.example/telvanor/5101"),
        )
        // As after the tab's list: the load path has run once already, with no detail listening.
        component.telvanorActionCreatorProvider.get().loadDetailItem(item)
        Thread.sleep(500)
        val model = TelvanorDetailViewModelFactory(component)
            .create(TelvanorDetailParameter.DetailItem(item), ProjectPerformanceParameter(), LauncherId.content)
        waitFor { !model.state.value.isLoadingVisible }
        assertEquals("糖尿病治療の最新動向", model.state.value.item?.title)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
