/*
 * Renders a top-screen card that lists the discover store's items under a heading, and reports
 * whether the store holds any; hasItems and render read the same store state through
 * lifecycle-aware collection. A non-trivia tap does not navigate directly: it goes through the
 * discover action creator, and the detail-event collector started in render is what turns the
 * result into a deep link. Trivia taps skip this loop and the private URL helper, which throws for
 * them.
 */
package com.m3.app.android.feature.alrabex.section

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.discover.content.*
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.discover.DiscoverActionCreator
import com.m3.app.android.domain.discover.DiscoverStore
import com.m3.app.android.feature.discover.top.component.renderContent
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopScreenTracker
import theme.AppTheme

/**
 * Top-screen section for the discover contents. A trivia opens its detail screen; any other
 * content asks the discover action creator for its destination, which comes back as the store's
 * detail event and is dispatched as an app deep link while the section is shown.
 */
class DiscoverSection(
    private val topEopLogger: TopScreenTracker,
    private val contentsActionCreator: ContentsActionCreator,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    private val discoverActionCreator: DiscoverActionCreator,
    private val discoverStore: DiscoverStore,
    private val commonNavigator: DeepLinkNavigatorImpl,
    private val triviaNavigator: ContentNavigator,
) : TopSection {
    /**
     * Read as a state flow without an initial value, so hasItems and render both see the store's
     * current list.
     */
    private val discoverItems = discoverStore.items

    /**
     * Sent as the label in the heading's click log; the visible heading text comes from a string
     * resource instead.
     */
    override val title: String
        get() = "Discover"

    override val key: String
        get() = "Discover"

    /**
     * Reports no items until the store holds some.
     */
    @Composable
    override fun hasItems(): Boolean =
        discoverItems.collectAsStateWithLifecycle().value.isNotEmpty()

    @Composable
    override fun render() {
        // Read during composition because the tap lambdas below run outside it, where composition
        // locals cannot be read.
        val context = LocalContext.current
        // With an empty list only the heading and divider are drawn.
        val discoverList by discoverItems.collectAsStateWithLifecycle()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so recomposition does not restart collection; only a new
        // owner does.
        LaunchedEffect(lifecycleOwner) {
            // Collection is cancelled when the lifecycle falls below STARTED and restarted when it
            // returns, so no deep link is dispatched from the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                discoverStore.detailEventsFlow.collect { event ->
                    // An event the discover tab has already handled is not opened again.
                    if (!event.handled) {
                        deepLinkActionCreator.dispatchAppDeepLink(event.content, finishActivities = false)
                        // Set after dispatching so the same event object, if delivered again to
                        // this or another collector, is skipped.
                        event.handled = true
                    }
                }
            }
        }
        AppTheme {
            ContentCard {
                Column {
                    // Tapping the heading logs the click under title, which is "Discover", then
                    // switches the contents tab to the discover service.
                    SectionTitle(
                        title = stringResource(R.string.top_service_title_contents),
                        onClick = {
                            topEopLogger.logClickServiceTitle(title)
                            contentsActionCreator.switchTab(M3Service.DISCOVER)
                        },
                    )
                    Divider(thickness = 0.5.dp)
                    discoverList.forEach { content ->
                        renderContent(content, onAppear = {}) {
                            // Trivia must be caught here, since detailUrl raises an error for it.
                            if (content is DiscoverTriviaContent) {
                                triviaNavigator.openTriviaDetail(context, content.id.value)
                            } else {
                                // Opens nothing itself; the destination comes back as a detail
                                // event that the collector above dispatches.
                                discoverActionCreator.navigateToDetail(content.detailUrl(), null)
                            }
                        }
                    }
                }
            }
        }
    }

    /** The detail URL of a content other than a trivia, which opens by its id. */
    private fun DiscoverContent.detailUrl(): Uri = when (this) {
        is DiscoverClinicalNewsContent -> detailUrl
        is DiscoverCommunityContent -> detailUrl
        is DiscoverConferenceContent -> detailUrl
        is DiscoverDorranexContent -> detailUrl
        is DiscoverElraVelContent -> detailUrl
        is DiscoverElvaRexContent -> detailUrl
        is DiscoverEnqueteContent -> detailUrl
        is DiscoverIryoIshinContent -> detailUrl
        is DiscoverIryoNewsContent -> detailUrl
        is DiscoverIxnenixContent -> detailUrl
        is DiscoverJournalContent -> detailUrl
        is DiscoverKenshuuSaizensenContent -> detailUrl
        is DiscoverLifestyleContent -> detailUrl
        is DiscoverLocalNewsContent -> detailUrl
        is DiscoverLoungeContent -> detailUrl
        is DiscoverM3TvContent -> detailUrl
        is DiscoverMyDorranexContent -> detailUrl
        is DiscoverObrivioContent -> detailUrl
        is DiscoverQuizContent -> detailUrl
        is DiscoverTelvanorContent -> detailUrl
        is DiscoverTriviaContent -> error("a trivia opens by its id")
        is ItemBadge -> detailUrl
    }
}
