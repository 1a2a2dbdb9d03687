/*
 * Shows one in-house banner from the TopM2Plus display site on the top screen. The constructor
 * starts observing the store's banner list in a scope of its own, run on the given dispatcher.
 * hasItems follows the latest list. render picks the banner only when the screen resumes, so later
 * list updates do not change the banner on screen until the next resume. Taps and impressions go
 * through the navigator and the two loggers.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.InHouseBannerList
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.pharmacisttop.section.PlacementDisposableEffect
import com.m3.app.android.feature.topcommon.component.section.M2PlusSection as M2PlusSectionComponent
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow

class M2PlusSection(
    topEopLogger: TopEopTracking,
    customizeAreaStore: CustomizeAreaStore,
    customizeAreaEventLogger: CustomizeAreaLogger,
    commonNavigator: DeepLinkNavigatorImpl,
    mainCoroutineDispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : TopSection {

    val eopLogger: TopEopTracking

    val customizeAreaEventLogger: CustomizeAreaLogger

    val commonNavigator: DeepLinkNavigatorImpl

    /**
     * Read in two ways: hasItems collects it, so it recomposes on every list change, while render
     * reads .value once per resume.
     */
    val bannerState:
            StateFlow<InHouseBannerList>
    override val key: String
        get() = "M2Plus"

    override val title: String
        get() = "M2Plus"

    init {
        eopLogger = topEopLogger
        this.customizeAreaEventLogger = customizeAreaEventLogger
        this.commonNavigator = commonNavigator
        // A SupervisorJob keeps a failed child of this scope from cancelling the rest of the
        // scope. The scope is handed to the store, which runs the observation in it.
        bannerState = customizeAreaStore.observeInHouseBanner(
            InHouseBannerDisplaySite.TopM2Plus,
            CoroutineScope(SupervisorJob() + mainCoroutineDispatcher),
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // True when peekItem yields a banner. An empty list, or one where peekItem returns null,
        // hides the section.
        return bannerState.collectAsStateWithLifecycle().value.peekItem() != null
    }

    @Composable
    override fun render() {
        val pinnableContainer = LocalPinnableContainer.current
        // The remembered PlacementDisposableEffect is the effect body, keyed on the pinnable
        // container. A new container gives a new instance and restarts the effect.
        DisposableEffect(
            pinnableContainer,
            remember(pinnableContainer) {
                PlacementDisposableEffect(pinnableContainer)
            },
        )
        val context = LocalContext.current
        // Starts as null, so nothing is drawn until the first ON_RESUME sets a banner. remember
        // keeps the value across recompositions.
        val currentBanner = remember { mutableStateOf<InHouseBanner?>(null) }

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on this section and the lifecycle. If either changes, the old observer is removed
        // and a new one is added. Adding an observer to a lifecycle that is already resumed
        // replays ON_RESUME, so a banner is picked at once.
        DisposableEffect(this, lifecycle) {
            // Takes the banner to show each time the screen is resumed.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // This snapshot stays until the next resume. If peekItem returns null at that
                    // moment, the section stops drawing.
                    currentBanner.value = bannerState.value.peekItem()
                }
            }
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }

        val banner = currentBanner.value
        if (banner != null) {
            // Remembered per section, so the lambda passed down keeps the same identity across
            // recompositions.
            val onImpression = remember(this) {
                { item: InHouseBanner ->
                    customizeAreaEventLogger.logView(item)
                    eopLogger.viewM2plus()
                }
            }
            val onClick = remember(context, this) {
                { item: InHouseBanner ->
                    val activity = context.findActivity()
                    if (activity != null) {
                        // Navigation happens first, then the customize-area click and the
                        // top-screen tap are logged.
                        commonNavigator.openCustomizeArea(activity, item)
                        customizeAreaEventLogger.logClick(item)
                        eopLogger.tapM2plus()
                    }
                }
            }
            M2PlusSectionComponent(banner, onImpression, onClick)
        }
    }
}
