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
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaBannerState
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.feature.common.ext.getActivity
import com.m3.app.android.feature.topcommon.component.section.CustomizeAreaSection
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.shared.feature.eop.TopEopLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.d_2
import kotlinx.coroutines.flow.StateFlow

class PharmacistDailyNewsTop10Section(
    private val topEopLogger: TopEopLogger,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    private val commonNavigator: CommonNavigator,
    mainCoroutineDispatcher: CoroutineDispatcher,
) : TopSection {
    override val name: String = "DailyNewsTop10"
    override val key: String = name
    private val customizeAreaFlow: StateFlow<CustomizeAreaBannerState> = customizeAreaStore.flowFor(
        CustomizeAreaDisplaySite.PharmacistTopDailyNewsTop10,
        CoroutineScope(mainCoroutineDispatcher + d_2.b()),
    )

    @Composable
    override fun hasContent(): Boolean = customizeAreaFlow.collectAsStateWithLifecycle().value.area != null

    @Composable
    override fun Content() {
        val pinnableContainer = LocalPinnableContainer.current
        // Pinning keeps this item composed while scrolled out of a lazy list, so the banner state
        // and lifecycle observer survive; the handle is released when the container changes or the
        // section leaves.
        DisposableEffect(pinnableContainer) {
            val handle = pinnableContainer?.pin()
            onDispose {
                handle?.release()
            }
        }

        val context = LocalContext.current
        // Starts as null, so nothing renders until the first ON_RESUME copies the flow's current
        // area; later flow changes are only picked up on the next resume.
        var customizeArea by remember { mutableStateOf<CustomizeArea?>(value = null) }

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the lifecycle, so a new owner gets a fresh observer and the old one is removed
        // on dispose, avoiding duplicate resume handling.
        DisposableEffect(lifecycle) {
            // Picks up the latest banner whenever the screen comes back to the foreground.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    customizeArea = customizeAreaFlow.value.area
                }
            }
            with(lifecycle) {
                addObserver(observer)
            }
            onDispose {
                with(lifecycle) {
                    removeObserver(observer)
                }
            }
        }

        customizeArea?.let {
            CustomizeAreaSection(
                item = it,
                onShow = { area ->
                    customizeAreaEventLogger.logShown(area)
                    topEopLogger.logDisplay()
                },
                onClick = { area ->
                    context.getActivity()?.let { activity ->
                        with(commonNavigator) {
                            activity.navigate(area, null)
                        }

                        // Click logging follows navigation and only runs when an activity was
                        // found.
                        customizeAreaEventLogger.logClick(area)
                        topEopLogger.logTap()
                    }
                },
            )
        }
    }
}
