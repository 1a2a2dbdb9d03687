/*
 * Collects the store's categories and shows the first one's items. Both hasItems and render start
 * from an empty list. render also collects store effects, only while the lifecycle is at least
 * STARTED. Each effect is marked handled once it has been dispatched. Header taps, item taps and
 * item appearances each call an action creator or the logger.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.m3tv.M3TvActionCreator
import com.m3.app.android.domain.m3tv.M3TvStore
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.feature.topcommon.component.section.M3TvSection as M3TvSectionComponent
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import video.VideoContentId

/**
 * Top-screen section for the videos of the store's first category. A tap asks the action
 * creator for the video's destination; the destination comes back as the store's effect and is
 * dispatched as an app deep link while the section is shown.
 */
class M3TvSection(
    topEopLogger: TopEopTracking,
    m3TvStore: M3TvStore,
    contentsActionCreator: ContentsActionCreator,
    deepLinkActionCreator: DeepLinkActionCreator,
    m3TvActionCreator: M3TvActionCreator,
    commonNavigator: DeepLinkNavigatorImpl,
) : TopSection {
    val eopLogger: TopEopTracking = topEopLogger
    val m3TvStore: M3TvStore = m3TvStore
    val contentsActionCreator: ContentsActionCreator = contentsActionCreator
    val deepLinkActionCreator: DeepLinkActionCreator = deepLinkActionCreator
    val m3TvActionCreator: M3TvActionCreator = m3TvActionCreator
    val navigator: DeepLinkNavigatorImpl = commonNavigator

    /**
     * If there are no categories, or the first one has null items, the list is empty.
     */
    val tvItems: Flow<List<M3TvListItem>> = m3TvStore.categories.map { categories ->
        categories.firstOrNull()?.items.orEmpty()
    }

    override val key: String
        get() = "M3Tv"

    override val title: String
        get() = "M3Tv"

    @Composable
    override fun hasItems(): Boolean {
        // Because the initial value is emptyList, hasItems is false until the flow first emits a
        // non-empty list.
        return tvItems.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()
    }

    @Composable
    override fun render() {
        val tvList by tvItems.collectAsStateWithLifecycle(emptyList())
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner. repeatOnLifecycle cancels the collection when the
        // lifecycle drops below STARTED and starts it again on return.
        LaunchedEffect(lifecycleOwner) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                m3TvStore.effects.collect { event ->
                    // An effect already handled by the M3Tv tab is not opened again.
                    if (!event.handled) {
                        deepLinkActionCreator.dispatchAppDeepLink(event.content, finishActivities = false)
                        // The flag is set after dispatch, so a later collection that meets the
                        // same event object skips it.
                        event.handled = true
                    }
                }
            }
        }
        // The header tap switches to the M3TV tab and then logs. An item tap asks for the detail
        // and then logs. Appearances log the item id wrapped in a VideoContentId.
        M3TvSectionComponent(
            items = tvList,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.M3TV)
                eopLogger.tapVideoMore()
            },
            onAppearItem = { item -> eopLogger.viewVideoTitle(VideoContentId(item.id.value)) },
            onClickItem = { item ->
                m3TvActionCreator.navigateToDetail(item)
                eopLogger.tapVideoTitle(VideoContentId(item.id.value))
            },
        )
    }
}
