package com.m3.app.android.feature.campaign.sort

import android.app.Activity
import android.os.Looper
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

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun theChosenOrderIsReturnedOnlyOnceConfirmed() {
        val activity = Robolectric.buildActivity(CampaignSortActivity::class.java).setup().get()
        settle()
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains(activity.getString(R.string.campaign_sort_reward)))
        assertTrue(texts.contains(activity.getString(R.string.calculationAgreeButton)))

        val model = ViewModelProvider(activity)[CampaignSortViewModel::class.java]
        // Choosing an order only moves the selection.
        model.onClickOrder(CampaignOrder.Reward)
        settle()
        assertEquals(CampaignOrder.Reward, model.uiState.value.selectedOrder)
        assertFalse(activity.isFinishing)

        model.onClickChange()
        settle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        assertEquals(CampaignOrder.Reward, shadowOf(activity).resultIntent.getSerializableExtra("result_campaign_order"))
    }

    @Test
    fun closingReturnsNoOrder() {
        val activity = Robolectric.buildActivity(CampaignSortActivity::class.java).setup().get()
        settle()
        ViewModelProvider(activity)[CampaignSortViewModel::class.java].onClickClose()
        settle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
