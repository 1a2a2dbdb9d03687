/*
 * Shows one customize-area item on the top screen and reports its impressions and clicks. At
 * construction, the class asks the store to observe the Top display site in a scope of its own.
 * hasItems collects the resulting StateFlow directly. render, by contrast, copies the peeked item
 * into local state only on each ON_RESUME, so the item on screen changes only when the screen
 * resumes. TopEopTracking is delegated to the assisted logger, which is why viewCustomizeArea and
 * tapCustomizeArea are called without a receiver. Each impression and click is reported both to
 * CustomizeAreaLogger and to that tracker.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.CustomizeAreaItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.feature.pharmacisttop.section.PlacementDisposableEffect
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

class CustomizeAreaSection @AssistedInject constructor(
    @Assisted topEopLogger: TopEopTracking,
    @Assisted("expanded") private val expanded: Boolean,
    @Assisted("compact") private val compact: Boolean,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val commonNavigator: DeepLinkNavigatorImpl,
    mainCoroutineDispatcher: kotlinx.coroutines.CoroutineDispatcher
) : TopSection, TopEopTracking by topEopLogger {

    override val title = "CustomizeArea"

    override val key: String = "CustomizeArea"

    /**
     * The scope pairs a SupervisorJob with the injected dispatcher, so one failing child coroutine
     * does not cancel its siblings.
     */
    private val stateFlow: StateFlow<CustomizeAreaList> = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.Top,
        CoroutineScope(SupervisorJob() + mainCoroutineDispatcher)
    )

    @Composable
    override fun hasItems(): Boolean {
        // Reports items whenever peekItem returns one, even before render has copied that item
        // into its local state.
        return stateFlow.collectAsStateWithLifecycle().value.peekItem() != null
    }

    @Composable
    override fun render() {
        val pinnableContainer = LocalPinnableContainer.current
        // The effect result is rebuilt only when the pinnable container changes.
        val placementDisposableEffectResult = remember(pinnableContainer) {
            PlacementDisposableEffect(pinnableContainer)
        }
        DisposableEffect(pinnableContainer, placementDisposableEffectResult)

        val context = LocalContext.current
        // Starts as null, so nothing is drawn until the observer first sees ON_RESUME. remember
        // keeps the copied item across recompositions.
        val state = remember { mutableStateOf<CustomizeArea?>(null) }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        DisposableEffect(lifecycle) {
            // Refreshes the shown area each time the screen is resumed.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    state.value = stateFlow.value.peekItem()
                }
            }
            // If the lifecycle is already resumed when the observer is added, the observer is
            // brought up to that state and receives ON_RESUME, so the first item is filled in
            // right after registration.
            lifecycle.addObserver(observer)
            // The observer is removed when the lifecycle owner changes or the section leaves
            // composition, so it stops writing to state that is no longer shown.
            onDispose { lifecycle.removeObserver(observer) }
        }

        state.value?.let {
            CustomizeAreaItem(
                customizeArea = it,
                compact = compact,
                onAppearItem = ::onImpressions,
                onClickItem = { item -> onClick(context, item) }
            )
        }
    }

    /**
     * Called by CustomizeAreaItem when the item appears. It logs the view with the area logger and
     * then with the delegated tracker.
     */
    private fun onImpressions(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
        viewCustomizeArea()
    }

    private fun onClick(context: Context, customizeArea: CustomizeArea) {
        // Navigation runs before both click logs.
        commonNavigator.openCustomizeArea(context, customizeArea)
        customizeAreaEventLogger.logClick(customizeArea)
        tapCustomizeArea()
    }
}
