/*
 * A FrameLayout that inflates a layout holding a Compose bottom navigation bar, a bottom sheet
 * with a shortcut and browsing-history screen, and a content container. After XML inflation, it
 * moves its own XML children into that container. The opened tab from a BottomNavigationViewModel
 * drives the sheet: a non-null tab expands it and null hides it. BottomNavigationSheetCallback
 * writes back by clearing the tab when the sheet collapses or hides. System bar insets set the
 * sheet's maximum height and the bar's bottom padding, and are cached so that later layout passes
 * can apply them again.
 */
package com.m3.app.android.feature.common.view.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalDensity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigation
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.ServiceShortcutAndBrowsingHistoryScreen
import app.binding.ShortcutGuideBinding
import app.tracking.keys.TrackingKey
import surface.AppSurface
import theme.AppTheme

class BottomNavigationLayout(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet, 0, 0) {

    /**
     * Inflates once, on first access. attachToParent is false, so init adds the root itself after
     * both setup calls.
     */
    private val bindingLazy = lazy {
        ShortcutGuideBinding.inflate(LayoutInflater.from(context), this, false)
    }

    internal val binding: ShortcutGuideBinding
        get() = bindingLazy.value

    /**
     * BottomSheetBehavior.from throws unless bottomSheetContainer's layout params carry a
     * BottomSheetBehavior.
     */
    private val bottomSheetLazy = lazy {
        BottomSheetBehavior.from(binding.bottomSheetContainer)
    }

    private val bottomSheet: BottomSheetBehavior<LinearLayout>
        get() = bottomSheetLazy.value

    fun setEopPage(page: TrackingKey?) {
        eopPageState.value = page
    }

    /**
     * Read inside the bar's composition, so each setEopPage call recomposes the bar with the new
     * page.
     */
    private val eopPageState: MutableState<TrackingKey?> = mutableStateOf(null)

    /**
     * Null until the first insets dispatch; until then updateExpandedOffset does nothing.
     */
    private var lastInsets: Insets? = null

    /**
     * Backed by Compose int state, so writing bottomInset recomposes the bar's bottom padding.
     */
    private val bottomInsetState = mutableIntStateOf(0)

    private var bottomInset: Int
        get() = bottomInsetState.intValue
        set(value) { bottomInsetState.intValue = value }

    val tooltipGuide1: View
        get() = binding.tooltipGuide1
    val tooltipGuide2: View
        get() = binding.tooltipGuide2
    val tooltipGuide3: View
        get() = binding.tooltipGuide3
    val tooltipGuide4: View
        get() = binding.tooltipGuide4
    val tooltipGuide5: View
        get() = binding.tooltipGuide5

    init {
        setupBottomNavigation()

        setupBottomSheet()

        addView(binding.root)

        // Runs on every global layout, because the root height can change after insets were
        // applied and maxHeight depends on it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            updateExpandedOffset()
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val sysbar = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // For example, a root height of 2000 px with a 100 px top bar and a 50 px bottom bar
            // gives a maxHeight of 1850.
            bottomSheet.maxHeight = (binding.root.height - sysbar.top) - sysbar.bottom
            bottomInset = sysbar.bottom
            lastInsets = sysbar

            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    private fun setupBottomNavigation() {
        binding.bottomNavigation.setContent {
            val model: BottomNavigationViewModel = viewModel()
            val uiState by model.tabStateFlow.collectAsStateWithLifecycle()

            // Opens the sheet while a tab is selected and hides it otherwise.
            LaunchedEffect(uiState.openedShortcutAndBrowsingHistoryTab) {
                if (uiState.openedShortcutAndBrowsingHistoryTab != null) {
                    bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            // Keyed on model, so the callback is registered once per model and removed on dispose
            // or when the model changes, keeping callbacks from piling up.
            DisposableEffect(model) {
                val callback = BottomNavigationSheetCallback(this@BottomNavigationLayout, model)
                bottomSheet.addBottomSheetCallback(callback)
                onDispose {
                    bottomSheet.removeBottomSheetCallback(callback)
                }
            }

            AppTheme {
                AppSurface {
                    // The pixel inset is converted to dp so the bar's content sits above the
                    // system bar; reading the int state here ties recomposition to inset changes.
                    BottomNavigation(
                        eopPage = eopPageState.value,
                        contentPadding = PaddingValues(
                            bottom = with(LocalDensity.current) { bottomInset.toDp() }
                        ),
                        model = model
                    )
                }
            }
        }
    }

    private fun setupBottomSheet() {
        binding.bottomSheetContent.setContent {
            AppTheme {
                // This ComposeView makes its own viewModel() call and reads the opened tab from
                // whichever model it gets.
                val model: BottomNavigationViewModel = viewModel()
                val uiState by model.tabStateFlow.collectAsStateWithLifecycle()

                // Closing clears the opened tab, which hides the sheet like a swipe down does.
                ServiceShortcutAndBrowsingHistoryScreen(
                    openedTab = uiState.openedShortcutAndBrowsingHistoryTab,
                    onCloseBottomSheet = { model.selectTab(null) },
                    onTabChanged = model::selectTab
                )
            }
        }
    }

    // Limits the sheet height to the area between the system bars.
    private fun updateExpandedOffset() {
        // Uses the cached insets because a layout pass carries no insets of its own.
        val insets = lastInsets ?: return

        bottomSheet.maxHeight = (binding.root.height - insets.top) - insets.bottom
        bottomInset = insets.bottom
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // init added binding.root first, so index 1 is the first child declared in XML. Each
        // removal shifts the next child down to index 1, so the loop keeps XML order and ends when
        // only the root is left.
        var view = getChildAt(1)

        // Move the children declared in XML into the content container

        while (view != null) {
            removeView(view)
            binding.container.addView(view)

            view = getChildAt(1)
        }
    }

    fun setBottomNavigationVisible(isVisible: Boolean) {
        // INVISIBLE keeps the bar's layout space, so the content does not shift when it is hidden.
        binding.bottomNavigation.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
