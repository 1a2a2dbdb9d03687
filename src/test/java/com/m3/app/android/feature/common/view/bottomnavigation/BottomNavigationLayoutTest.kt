/*
 * Builds a BottomNavigationLayout in a plain ComponentActivity and gives it a ViewModelStoreOwner
 * whose factory creates BottomNavigationViewModel and ShortcutListViewModel from the app's
 * component. Before the layout is created, the service selection in the store is set to a
 * successful one-item list. After each step, settle advances the main looper so that pending
 * collections and sheet changes complete. The test expects the home label in the bar and a hidden
 * sheet at first. It then drives the sheet through selectTab on the model from the same store,
 * expecting it expanded for a tab and hidden again for null.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.result.Resource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem
import com.m3.app.android.launch.ScreenDump
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

/** The classic bottom-navigation layout shows the bar, and its sheet follows the view model's opened tab. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationLayoutTest {
    @get:Rule
    val register = RegisterHostActivity

    /**
     * The component is taken from the Robolectric application and supplies the view model and the
     * providers for its dependencies.
     */
    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * Each initializer is registered for its own view model class, so the factory builds whichever
     * class is requested. Models created through this owner stay in its single store.
     */
    private val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        override val viewModelStore = ViewModelStore()
        override val defaultViewModelProviderFactory = viewModelFactory {
            initializer { component.createBottomNavigationViewModel() }
            initializer {
                ShortcutListViewModel(
                    component.bottomNavigationActionCreatorProvider.get(),
                    component.serviceActionCreatorProvider.get(),
                    component.serviceStoreProvider.get(),
                )
            }
        }
    }

    /**
     * Advances the main looper by 500 ms of test time so that queued and delayed main-thread work
     * in that span runs.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * This runs leftover main-thread work after each test.
     */
    @After
    fun runPendingMainMessages() = settle()

    @Test
    fun theBarShowsAndTheSheetFollowsTheOpenedTab() {
        // The sheet's shortcut list animates a loading indicator without end until the services are in.
        component.serviceStoreProvider.get().mutableSelection.value = Resource.Success(listOf(M3Service.entries.first()))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val layout = BottomNavigationLayout(activity, null)
        // The owner is set before setContentView, so it is already on the view tree when the
        // layout is attached.
        layout.setViewTreeViewModelStoreOwner(owner)
        activity.setContentView(layout)
        settle()

        assertTrue(ScreenDump.texts(activity).contains(activity.getString(R.string.bottom_navigation_bar_home)))
        val sheet = BottomSheetBehavior.from(layout.binding.bottomSheetContainer)
        // No tab is selected at the start, so the sheet begins hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)

        // ViewModelProvider returns the instance already in owner's store if there is one, so this
        // is the model created for the layout.
        val model = ViewModelProvider(owner)[BottomNavigationViewModel::class.java]
        model.selectTab(TabItem.BrowsingHistory)
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)

        // Passing null means no tab is open, and the sheet is expected to hide again.
        model.selectTab(null)
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
    }
}
