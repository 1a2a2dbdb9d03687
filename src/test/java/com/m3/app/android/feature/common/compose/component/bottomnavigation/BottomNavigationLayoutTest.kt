/*
 * Hosts BottomNavigationLayout over the app component's bottom navigation view model and a
 * hand-made ViewModelStoreOwner, so a viewModel() call inside it with no factory of its own gets a
 * ShortcutListViewModel built from the same component. The test seeds the service store's
 * selection with one service, opens the ServiceShortcut tab through the model and expects the
 * sheet heading. It then taps the listed service and expects the model's opened tab to be cleared.
 * After each test the owner's view models are cleared and the main looper drained, so nothing
 * pending runs into the next test.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.material.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.result.Resource
import app.tracking.keys.TrackingKey
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme
import theme.RegisterHostActivity

/**
 * The compose layout opens its sheet for the view model's opened tab, and a sheet that closes (here
 * after a tapped shortcut) clears that tab.
 */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationLayoutTest {
    /**
     * Placed inside the rule chain, so RegisterHostActivity wraps the compose host's whole
     * lifetime.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Read once when the test instance is built, so the owner's factory and the test body share
     * one component.
     */
    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
    /**
     * Supplied through LocalViewModelStoreOwner below; its default factory is what a viewModel()
     * call without its own factory falls back on.
     */
    private val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        override val viewModelStore = ViewModelStore()
        override val defaultViewModelProviderFactory = viewModelFactory {
            initializer {
                ShortcutListViewModel(
                    component.bottomNavigationActionCreatorProvider.get(),
                    component.serviceActionCreatorProvider.get(),
                    component.serviceStoreProvider.get(),
                )
            }
        }
    }

    @After
    fun clearViewModels() {
        // Clearing the store lets each model's onCleared run; idling the looper then runs any
        // main-thread messages still pending.
        owner.viewModelStore.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anOpenedTabShowsTheSheetAndAClosedSheetClearsTheTab() {
        // Seeded before the model is made, so the shortcut list has one service, NEWS, to list.
        component.serviceStoreProvider.get().mutableSelection.value = Resource.Success(listOf(M3Service.NEWS))
        val model = component.createBottomNavigationViewModel()
        composeRule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AppTheme {
                    BottomNavigationLayout(trackingKey = TrackingKey.ShortcutKey, model = model) {
                        Text("Body")
                    }
                }
            }
        }
        composeRule.onNodeWithText("Body").assertIsDisplayed()

        // The tab is opened through the model rather than by a tap; the layout has to turn that
        // state into an open sheet.
        model.selectTab(TabItem.ServiceShortcut)
        composeRule.waitForIdle()
        composeRule.onNodeWithText("ショートカット").assertIsDisplayed()

        // Tapping the listed service is the step that closes the sheet in this test.
        composeRule.onNodeWithText("ニュース").performClick()
        composeRule.waitForIdle()

        // A null tab is how the model reports that no sheet is open.
        assertEquals(null, model.tabStateFlow.value.openedShortcutAndBrowsingHistoryTab)
    }
}
