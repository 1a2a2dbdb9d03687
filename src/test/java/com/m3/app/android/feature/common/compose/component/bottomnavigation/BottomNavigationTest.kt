/*
 * Runs the full BottomNavigation composable over a view model from the app component and checks
 * two paths. A tap on a slot must become a DeepLinkAction.Dispatch on the component's dispatcher,
 * collected from a coroutine started before the tap so the action is not missed. The centre button
 * must toggle the model's opened tab between ServiceShortcut and null.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theBarShowsItsSlotsAndSendsTapsThroughTheViewModel() = runBlocking {
        val model = component.createBottomNavigationViewModel()
        composeRule.setContent { BottomNavigation(eopPage = null, model = model) }
        // With no items loaded every slot shows its own title.
        listOf("ToDo", "メッセージ", "キャンペーン", "講演会").forEach {
            composeRule.onNodeWithText(it).assertExists()
        }
        // UNDISPATCHED runs the coroutine up to its first suspension right away, so the collector
        // is subscribed before the click below; a later start could miss the action.
        val dispatched = async(start = CoroutineStart.UNDISPATCHED) {
            component.dispatcherProvider.get().observe(DeepLinkAction::class)
                .filterIsInstance<DeepLinkAction.Dispatch>().first()
        }

        // The expected result of this tap is a Tab destination for LIMITED_TIME with no category.
        composeRule.onNodeWithText("キャンペーン").performClick()

        // withTimeout caps the wait at five seconds, so a missing dispatch fails instead of
        // hanging.
        assertEquals(
            DeepLinkDestination.Tab(M3Service.LIMITED_TIME, categoryId = null),
            withTimeout(5_000) { dispatched.await() }.appDeepLink,
        )

        // The centre button opens the shortcut panel, and a second tap closes it.
        composeRule.onAllNodes(hasClickAction())[2].performClick()
        // Lets the click's state change land before the tab state is read.
        composeRule.waitForIdle()
        assertEquals(TabItem.ServiceShortcut, model.tabStateFlow.value.openedShortcutAndBrowsingHistoryTab)
        // Index 2 picks the centre button among clickable nodes in composition order; adding a
        // clickable node before it shifts the index.
        composeRule.onAllNodes(hasClickAction())[2].performClick()
        composeRule.waitForIdle()
        // null means the panel is closed again.
        assertEquals(null, model.tabStateFlow.value.openedShortcutAndBrowsingHistoryTab)
    }
}
