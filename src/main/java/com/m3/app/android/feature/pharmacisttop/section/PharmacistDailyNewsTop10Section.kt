/*
 * Shows one customize-area banner in the pharmacist top screen's daily news top 10 slot and logs
 * its views and taps. The class observes a store-backed StateFlow for that display site. hasItems
 * collects the flow to decide whether the section has content. render takes the flow's current
 * value only on each ON_RESUME and keeps it in remembered state. A tap opens the area through the
 * navigator and then logs the click.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LocalPinnableContainer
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
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

class PharmacistDailyNewsTop10Section(
    private val topEopLogger: TopEopTracker,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val commonNavigator: DeepLinkNavigatorImpl,
    mainCoroutineDispatcher: CoroutineDispatcher,
) : TopSection {
    override val title: String = "DailyNewsTop10"
    override val key: String = title
    /**
     * The flow is set up once per section instance; the SupervisorJob keeps one failing child
     * coroutine from cancelling the whole scope.
     */
    private val customizeAreaFlow: StateFlow<CustomizeAreaList> = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.PharmacistTopDailyNewsTop10,
        CoroutineScope(mainCoroutineDispatcher + SupervisorJob()),
    )

    @Composable
    override fun hasItems(): Boolean = customizeAreaFlow.collectAsStateWithLifecycle().value.peekItem() != null

    @Composable
    override fun render() {
        val pinnableContainer = LocalPinnableContainer.current
        // Pinning keeps this item composed while a lazy list scrolls it out of view, so the
        // remembered banner and observer survive; with no container the handle is null and nothing
        // is pinned.
        DisposableEffect(pinnableContainer) {
            val handle = pinnableContainer?.pin()
            onDispose {
                handle?.release()
            }
        }

        val context = LocalContext.current
        // Starts null, so nothing is drawn until the first ON_RESUME; flow changes between resumes
        // appear only at the next resume.
        var customizeArea by remember { mutableStateOf<CustomizeArea?>(value = null) }

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        DisposableEffect(lifecycle) {
            // Picks up the latest banner whenever the screen comes back to the foreground.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    customizeArea = customizeAreaFlow.value.peekItem()
                }
            }
            with(lifecycle) {
                // Adding an observer to an already resumed lifecycle replays events up to the
                // current state, so ON_RESUME fires at once on first composition.
                addObserver(observer)
            }
            onDispose {
                with(lifecycle) {
                    removeObserver(observer)
                }
            }
        }

        customizeArea?.let {
            CustomizeAreaItem(
                customizeArea = it,
                onAppearItem = { area ->
                    customizeAreaEventLogger.logView(area)
                    topEopLogger.viewCustomizeArea()
                },
                onClickItem = { area ->
                    context.findActivity()?.let { activity ->
                        commonNavigator.openCustomizeArea(activity, area)

                        // Both logs run only after navigation and only when findActivity found an
                        // activity; otherwise the tap does nothing.
                        customizeAreaEventLogger.logClick(area)
                        topEopLogger.tapCustomizeArea()
                    }
                },
            )
        }
    }
}
