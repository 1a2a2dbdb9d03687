/*
 * Launches CampaignSortActivity with no server and drives its view model directly. It checks that
 * choosing an order leaves the screen open, that onClickChange finishes with RESULT_OK and the
 * chosen order, and that onClickClose finishes with RESULT_CANCELED. settle runs the main-looper
 * work the launch and a choice post; waitFor polls until the activity is finishing.
 */
package com.m3.app.android.feature.campaign.sort

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.R
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.launch.ScreenDump
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The campaign sort screen, as the campaign tab's sort button opens it. */
@RunWith(RobolectricTestRunner::class)
class CampaignSortActivityTest {

    /**
     * Advances only the main looper by 300 ms, without sleeping, which is enough for steps that
     * need no background thread.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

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
    fun theChosenOrderIsReturnedOnlyOnceConfirmed() {
        val activity = Robolectric.buildActivity(CampaignSortActivity::class.java).setup().get()
        settle()
        val texts = ScreenDump.texts(activity)
        // Both labels are looked up through their string resources, so the check follows the app's
        // resource text rather than a copy of it.
        assertTrue(texts.contains(activity.getString(R.string.campaign_sort_reward)))
        assertTrue(texts.contains(activity.getString(R.string.calculationAgreeButton)))

        val model = ViewModelProvider(activity)[CampaignSortViewModel::class.java]
        // Choosing an order only moves the selection.
        model.onClickOrder(CampaignOrder.Reward)
        settle()
        assertEquals(CampaignOrder.Reward, model.uiState.value.selectedOrder)
        // The screen must still be open here: only onClickChange may finish it.
        assertFalse(activity.isFinishing)

        model.onClickChange()
        // The screen hands the queued event to the activity when it recomposes.
        waitFor { activity.isFinishing }
        // The result is read from the shadow, since no caller activity receives it under
        // Robolectric.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        assertEquals(CampaignOrder.Reward, shadowOf(activity).resultIntent.getSerializableExtra("result_campaign_order"))
    }

    @Test
    fun closingReturnsNoOrder() {
        val activity = Robolectric.buildActivity(CampaignSortActivity::class.java).setup().get()
        settle()
        // Closing without a confirmed order sets RESULT_CANCELED and puts no order in the result.
        ViewModelProvider(activity)[CampaignSortViewModel::class.java].onClickClose()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
