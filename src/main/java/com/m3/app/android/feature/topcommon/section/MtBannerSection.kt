/*
 * Shows the customize-area banner for the top display site and logs a view for it. The store
 * publishes the banner as a state flow. hasItems collects that flow with lifecycle awareness,
 * while render copies the current banner into local state only on each ON_START event, so a banner
 * change reaches the screen at the next start. The bannerShown flag belongs to the section
 * instance and outlives a composition; it limits view logging until the banner content reports a
 * change. Tapping an action opens the customize-area deep link.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import sectionui.MtBannerContent

class MtBannerSection(
    topEopLogger: TopEopTracking,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val commonNavigator: DeepLinkNavigatorImpl,
    mainCoroutineDispatcher: MainCoroutineDispatcher,
) : TopSection {
    private val topEopLogger: EopLogger = topEopLogger as EopLogger
    /**
     * A view is logged only while this is false and the current composition has not yet shown a
     * banner.
     */
    private var bannerShown = false
    /**
     * The observation runs in a scope built here on the main dispatcher. SupervisorJob keeps one
     * failed child from cancelling the others in that scope.
     */
    private val bannerState = customizeAreaStore.observeMtBanner(
        displaySite = MtBannerDisplaySite.Top,
        coroutineScope = CoroutineScope(SupervisorJob() + mainCoroutineDispatcher),
    )

    override val title: String get() = "MtBanner"
    override val key: String get() = "MtBanner"

    @Composable
    override fun hasItems(): Boolean {
        val banner by bannerState.collectAsStateWithLifecycle()
        // A null from peekItem means there is no banner, and the section reports no items.
        return banner.peekItem() != null
    }

    @Composable
    override fun render() {
        // Keeps the banner composed while it is scrolled out of a lazy list
        val pinnableContainer = LocalPinnableContainer.current
        DisposableEffect(pinnableContainer) {
            // Outside a pinnable container the local is null, and then nothing is pinned or
            // released.
            val pinnedHandle = pinnableContainer?.pin()
            onDispose { pinnedHandle?.release() }
        }
        val context = LocalContext.current
        // Remembered per composition, so a fresh composition starts with no banner shown even if
        // this section logged one before.
        val topBanner = remember { mutableStateOf<MtBanner?>(null) }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // A newly added lifecycle observer receives the events up to the current state. On a
        // screen that is already started, ON_START therefore arrives as soon as the observer is
        // added.
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    // If the store has no banner at this start, the observer returns early and
                    // topBanner keeps its previous value.
                    val banner = bannerState.value.peekItem() ?: return@LifecycleEventObserver
                    // Trace: on the first start, topBanner is null and bannerShown is false, so
                    // the view is logged. On a later start topBanner is set, so nothing is logged
                    // even after Changed has cleared the flag. A new composition logs again only
                    // once the flag is false.
                    if (topBanner.value == null && !bannerShown) {
                        customizeAreaEventLogger.logView(banner)
                        bannerShown = true
                    }
                    // Runs on every start that has a banner, whether or not a view was logged.
                    topBanner.value = banner
                }
            }
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
        // Nothing is drawn until an ON_START has supplied a banner.
        topBanner.value?.let { banner ->
            MtBannerContent(
                banner,
                { event ->
                    when (event) {
                        MtBannerEvent.Changed -> {
                            // Clearing the flag lets the next composition that receives a banner
                            // log a view again.
                            bannerShown = false
                        }
                    }
                },
                { action ->
                    commonNavigator.openCustomizeArea(context, action)
                },
            )
        }
    }
}
