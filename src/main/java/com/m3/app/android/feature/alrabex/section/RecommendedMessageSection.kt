/*
 * Provides a top-screen section that shows recommended messages in groups of four, together with
 * two optional zero-count banners, and sends taps and views to tracking loggers. render collects
 * the message store and both banner stores as lifecycle-aware state. It starts the section's
 * side-effect handling once per lifecycle owner and scope, then hands everything to
 * CustomizeAreaList with remembered callbacks. Banner clicks open the customize area through the
 * navigator and then log on two loggers; banner views log on the same two. hasItems reads the same
 * three sources to decide whether anything is shown.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.alrabex.AlraBexActionCreator
import com.m3.app.android.domain.alrabex.AlraBexStore
import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerStore
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerStore
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopScreenTracker
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.map
import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import com.m3.app.android.domain.common.M3Service
import app.tracking.keys.TrackingKey

class RecommendedMessageSection(
    private val topEopLogger: TopScreenTracker,
    private val contentsActionCreator: ContentsActionCreator,
    internal val deepLinkActionCreator: DeepLinkActionCreator,
    private val alraBexActionCreator: AlraBexActionCreator,
    internal val alraBexStore: AlraBexStore,
    private val unansweredZeroBannerStore: UnansweredZeroBannerStore,
    private val unreadZeroBannerStore: UnreadZeroBannerStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val alraBexEopLogger: TopScreenTracker,
    private val commonNavigator: DeepLinkNavigatorImpl,
) : TopSection {
    /**
     * Key and title are the same fixed literal, not a string resource.
     */
    override val key: String = "RecommendedMessage"
    override val title: String = "RecommendedMessage"

    // Recommended messages grouped into chunks of four
    private val messagesFlow = alraBexStore.state.map { it.chunked(4) }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Each element is one group of up to four messages, so ten messages become groups of 4, 4
        // and 2. The list starts empty until the store's state is first mapped.
        val recommendedMessages by messagesFlow.collectAsStateWithLifecycle(initialValue = emptyList())
        val unansweredZeroBanner by unansweredZeroBannerStore.status.collectAsStateWithLifecycle()
        val unreadZeroBanner by unreadZeroBannerStore.status.collectAsStateWithLifecycle()

        val lifecycleOwner = LocalLifecycleOwner.current
        val scope = rememberCoroutineScope()
        // Keyed on the lifecycle owner and scope, so the handling restarts only when one of them
        // changes, not on every recomposition. It runs in the effect's coroutine and receives this
        // section, the composition scope and the context.
        LaunchedEffect(lifecycleOwner, scope) {
            lifecycleOwner.recommendedMessageContent(
                scope = scope,
                section = this@RecommendedMessageSection,
                context = context,
            )
        }

        // Each callback is remembered against this section, and also against context where an
        // Activity is needed. CustomizeAreaList therefore gets the same lambda instances across
        // recompositions unless those keys change.
        CustomizeAreaList(
            recommendedMessages = recommendedMessages,
            unansweredZeroBanner = unansweredZeroBanner,
            unreadZeroBanner = unreadZeroBanner,
            onRecommendedItemSeeAllClick = remember(this) {
                {
                    // Every message is listed on the MR-kun (Dorranex) tab.
                    contentsActionCreator.switchTab(M3Service.DORRANEX)
                    // The tap is logged after the tab switch, with the fixed label jasmine_more.
                    topEopLogger.sendSimple(
                        EopService.Top,
                        EopAction.Tap,
                        TrackingKey.TopScreen,
                        "jasmine_more",
                    )
                }
            },
            onRecommendedItemImpression = remember(this) {
                {
                    // The impression label has the form jasmine_<serviceType>_<messageType>_<id>.
                    topEopLogger.sendSimple(
                        EopService.Top,
                        EopAction.View,
                        TrackingKey.TopScreen,
                        "jasmine_${it.eopServiceType}_${it.eopMessageType}_${it.eopId}",
                    )
                }
            },
            onRecommendedItemClick = remember(this) {
                // The destination comes back as the store's side effect, which
                // recommendedMessageContent hands to the deep-link action creator.
                alraBexActionCreator::navigateToDetail
            },
            onUnansweredZeroBannerImpression = remember(this) {
                {
                    // A view of the unanswered banner logs a View labelled answerall_banner and
                    // then passes the banner to the customize-area logger.
                    alraBexEopLogger.sendSimple(
                        EopService.Top,
                        EopAction.View,
                        TrackingKey.TopScreen,
                        "answerall_banner",
                    )
                    customizeAreaEventLogger.logView(it)
                }
            },
            onUnansweredZeroBannerClick = remember(context, this) {
                {
                    // If no Activity can be found from the context, the whole block is skipped:
                    // nothing opens, and neither logger records the tap.
                    context.findActivity()?.let { activity ->
                        commonNavigator.openCustomizeArea(activity, it)
                        alraBexEopLogger.sendSimple(
                            EopService.Top,
                            EopAction.Tap,
                            TrackingKey.TopScreen,
                            "answerall_banner",
                        )
                        customizeAreaEventLogger.logClick(it)
                    }
                }
            },
            onUnreadZeroBannerImpression = remember(this) {
                {
                    // Mirrors the unanswered banner handlers with the label unread_zero_banner.
                    // Its click handler below likewise does nothing without an Activity.
                    alraBexEopLogger.sendSimple(
                        EopService.Top,
                        EopAction.View,
                        TrackingKey.TopScreen,
                        "unread_zero_banner",
                    )
                    customizeAreaEventLogger.logView(it)
                }
            },
            onUnreadZeroBannerClick = remember(context, this) {
                {
                    context.findActivity()?.let { activity ->
                        commonNavigator.openCustomizeArea(activity, it)
                        alraBexEopLogger.sendSimple(
                            EopService.Top,
                            EopAction.Tap,
                            TrackingKey.TopScreen,
                            "unread_zero_banner",
                        )
                        customizeAreaEventLogger.logClick(it)
                    }
                }
            },
        )
    }

    /**
     * Collects its own copies of the three sources rather than sharing render's. It returns true
     * if any message group exists or either banner status is non-null: with no messages, no
     * unanswered banner and an unread banner present, it still returns true.
     */
    @Composable
    override fun hasItems(): Boolean {
        val recommendedMessages by messagesFlow.collectAsStateWithLifecycle(initialValue = emptyList())
        val unansweredZeroBanner by unansweredZeroBannerStore.status.collectAsStateWithLifecycle()
        val unreadZeroBanner by unreadZeroBannerStore.status.collectAsStateWithLifecycle()
        return recommendedMessages.isNotEmpty() || unansweredZeroBanner != null || unreadZeroBanner != null
    }
}

/**
 * The when has no else branch, so it compiles only while these two subtypes cover
 * AlraBexRecommendedItem. Inside each branch, the smart-cast receiver's own member property takes
 * precedence over this extension, so the call does not recurse.
 */
private val AlraBexRecommendedItem.eopServiceType: String
    get() = when (this) {
        is AlraBexRecommendedDorranexItem -> eopServiceType
        is AlraBexRecommendedOnePointDetailItem -> eopServiceType
    }

/**
 * Resolved per subtype in the same way as eopServiceType. It fills the third part of the
 * impression label.
 */
private val AlraBexRecommendedItem.eopMessageType: String
    get() = when (this) {
        is AlraBexRecommendedDorranexItem -> eopMessageType
        is AlraBexRecommendedOnePointDetailItem -> eopMessageType
    }

/** The message id of an MR-kun message, the number of a one-point detail. */
private val AlraBexRecommendedItem.eopId: String
    get() = when (this) {
        is AlraBexRecommendedDorranexItem -> id.value
        is AlraBexRecommendedOnePointDetailItem -> id.toString()
    }
