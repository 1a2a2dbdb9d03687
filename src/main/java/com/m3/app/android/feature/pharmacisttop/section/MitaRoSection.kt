/*
 * Exposes the MitaRo block of the pharmacist top screen as a TopSection. render collects the
 * store's detail item and a customize area flow, keeps one randomly picked area in state, and
 * hands the item plus logging and navigation callbacks to renderTopContent. hasItems collects the
 * same detail StateFlow independently and reports whether any article list has entries. The
 * customize area flow is created once per section instance, in a scope built on the main
 * dispatcher, so every composition reads the same flow.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import com.m3.app.android.domain.eop.LauncherId

/**
 * The trackers, creators and navigators that are not private stay readable by code given this
 * section, such as the handlers built in render.
 */
class MitaRoSection(
    val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    val customizeAreaEventLogger: CustomizeAreaLogger,
    pharmacistTopStore: PharmacistTopStore,
    val commonNavigator: DeepLinkNavigatorImpl,
    val mitaRoNavigator: ArticleNavigator,
    mainCoroutineDispatcher: CoroutineDispatcher,
) : TopSection {
    /**
     * key and title use the same literal.
     */
    override val key = "MitaRo"

    override val title = "MitaRo"

    /**
     * Null until the store has a detail item, and render draws nothing while it is null.
     */
    private val contentsStateFlow: StateFlow<PharmacistTopMitaRoItem?> = pharmacistTopStore.detailState

    /**
     * Observation starts when the section is constructed, not when it is composed. With the
     * SupervisorJob, one failing child coroutine does not cancel the others in that scope.
     */
    private val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.PharmacistTopMitaRo,
        CoroutineScope(SupervisorJob() + mainCoroutineDispatcher)
    )

    @Composable
    override fun render() {
        val pinnableContainer = LocalPinnableContainer.current
        // Keep this section composed while it is scrolled out of the lazy list
        DisposableEffect(pinnableContainer) {
            // pin returns null when there is no pinnable container, and then there is nothing to
            // release on dispose. A new container releases the old pin before pinning again.
            val pinnedHandle = pinnableContainer?.pin()
            onDispose { pinnedHandle?.release() }
        }
        val context = LocalContext.current
        val state by contentsStateFlow.collectAsStateWithLifecycle()
        val customizeArea by customizeAreaFlow.collectAsStateWithLifecycle()
        // The pick is remembered so recompositions keep the same area. It starts null, so no card
        // shows until an area is chosen.
        val selectedSite = remember { mutableStateOf<CustomizeArea?>(null) }

        LaunchedEffect(customizeArea) {
            // Runs again each time the flow emits a new value. randomOrNull yields null for an
            // empty items list, which hides the card.
            selectedSite.value = customizeArea.items.randomOrNull()
        }

        // Pick the displayed customize area again whenever the screen is resumed
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        DisposableEffect(lifecycle) {
            // Lifecycle observers are brought up to the current state when added, so this also
            // fires right away if the screen is already resumed.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    selectedSite.value = customizeArea.items.randomOrNull()
                }
            }
            lifecycle.addObserver(observer)
            // Removing the observer on dispose, or when the lifecycle owner changes, keeps it from
            // outliving this composition.
            onDispose { lifecycle.removeObserver(observer) }
        }

        // The rows' and the area's appear and click callbacks are the section's own handlers:
        // PharmacistTopClickHandler logs the views (0 the area, 1 a latest article, else a ranking
        // one), SectionActionHandler opens and logs the taps (0 the area, 1 a latest article, else
        // a ranking one).
        val onAppearCustomizeArea = remember(this) { PharmacistTopClickHandler(this, 0) }
        val onAppearLatestItem = remember(this) { PharmacistTopClickHandler(this, 1) }
        val onAppearRankingItem = remember(this) { PharmacistTopClickHandler(this, 2) }
        // Click handlers are keyed on context as well as the section, because they need it to open
        // screens. The area handler takes no index argument.
        val onClickCustomizeArea = remember(this, context) { SectionActionHandler(context, this) }
        val onClickLatestItem = remember(this, context) { SectionActionHandler(this, context, 1) }
        val onClickRankingItem = remember(this, context) { SectionActionHandler(this, context, 2) }

        // Nothing is drawn until the store has an item.
        state?.let { item ->
            renderTopContent(
                item = item,
                onClickServiceTitle = {
                    topEopLogger.tapPharmacistTop("pcolumn_more")
                    contentsActionCreator.switchTab(M3Service.PHARMACIST_COLUMN)
                },
                onAppearLatestItem = onAppearLatestItem,
                onAppearQuizItem = { topEopLogger.viewPharmacistTop("pcolumn_quiz_title_${it.id.value}") },
                onAppearRankingItem = onAppearRankingItem,
                onClickLatestItem = { onClickLatestItem(it) },
                onClickQuizItem = {
                    mitaRoNavigator.openArticleDetail(context, listOf(it.id), 0, LauncherId.Top_MitaRo)
                    topEopLogger.tapPharmacistTop("pcolumn_quiz_title_${it.id.value}")
                },
                onClickRankingItem = { onClickRankingItem(it) },
                customizeArea = selectedSite.value,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = { onClickCustomizeArea(it) },
            )
        }
    }

    // Shown only when at least one of the article lists has entries
    @Composable
    override fun hasItems(): Boolean {
        // This collects separately from render, so visibility follows the same flow without
        // depending on render being composed.
        val item = contentsStateFlow.collectAsStateWithLifecycle().value
        // A null item gives false. For example, an empty latest list with two quiz articles gives
        // true, and so does a ranking-only item.
        return item != null &&
            (item.latestArticles.isNotEmpty() || item.quizArticles.isNotEmpty() || item.rankingArticles.isNotEmpty())
    }
}
