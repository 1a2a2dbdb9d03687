/*
 * Shows a pull-to-refresh list of top-page sections, driven by a view model's UI state and a queue
 * of one-off events. AlraBexScreen collects the state and the event queue in a lifecycle-aware
 * way, and handles the events at the head of the queue. It then passes the state, a list state it
 * owns and the refresh callback to AlraBexContent. AlraBexContent gets the section factories from
 * a Hilt entry point, builds the ordered section list and renders only the sections that have
 * items.
 */
package com.m3.app.android.feature.alrabex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.topcommon.section.AnnouncementSection
import com.m3.app.android.feature.alrabex.section.AlraBexSectionList
import com.m3.app.android.feature.alrabex.section.AlraBexSectionSource
import com.m3.app.android.feature.topcommon.section.TopSection
import dagger.hilt.EntryPoints
import app.tracking.keys.TrackingKey

/**
 * The pull-refresh APIs used here are experimental in Material, so this opt-in is needed for it to
 * compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AlraBexContent(
    uiState: AlraBexUiState,
    lazyListState: LazyListState,
    onPullToRefresh: () -> Unit,
) {
    // The spinner follows uiState.isRefreshing rather than local state, so it stops only when the
    // view model clears that flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh,
    )

    val context = LocalContext.current
    // The section list is rebuilt only when the context or either customize area design flag
    // changes; other uiState updates reuse the same section instances.
    val sectionList: AlraBexSectionList = remember(
        context,
        uiState.isSizeChangeTarget,
        uiState.isPositionChangeTarget,
    ) {
        // The entry point is resolved from the application context, so the factories come from the
        // application-level component.
        val source = EntryPoints.get(context.applicationContext, AlraBexSectionSource::class.java)
        // All sections get this one logger instance.
        val eopLogger = source.eopLogger
        // The shared sections are built by their factories with the top screen's logger; the
        // section factory adds the doctor top's own sections, and the list sets their order.
        source.alraBexSectionFactory.createSectionList(
            chikenSection = source.chikenSectionFactory.create(eopLogger),
            braviRoSection = source.braviRoSectionFactory.create(eopLogger),
            customizeAreaSection = source.customizeAreaSectionFactory.create(
                eopLogger,
                uiState.isSizeChangeTarget,
                uiState.isPositionChangeTarget,
            ),
            fenvoZoSection = source.fenvoZoSectionFactory.create(eopLogger),
            enqueteSection = source.enqueteSectionFactory.create(eopLogger),
            lifestyleSection = source.lifestyleSectionFactory.create(eopLogger),
            valreVexSection = source.valreVexSectionFactory.create(eopLogger),
            m2PlusSection = source.m2PlusSectionFactory.create(eopLogger),
            m3TvSection = source.m3TvSectionFactory.create(eopLogger),
            obrivioSection = source.obrivioSectionFactory.create(eopLogger, TrackingKey.TopPage),
            elraVelSection = source.elraVelSectionFactory.create(eopLogger),
            elvaRexSection = source.elvaRexSectionFactory.create(eopLogger),
            mtBannerSection = source.mtBannerSectionFactory.create(eopLogger),
            newsSection = source.newsSectionFactory.create(eopLogger),
            cyteVanSection = source.cyteVanSectionFactory.create(eopLogger),
            selectSection = source.selectSectionFactory.create(eopLogger),
            telvanorSection = source.telvanorSectionFactory.create(eopLogger, TrackingKey.TopPage),
        )
    }

    val sections: List<TopSection> = sectionList.sections
    // This is recomputed on every recomposition as a list of booleans; the remember below reruns
    // only when that list changes by value. For example, hasItems of [true, false, true] keeps the
    // first and third sections, and it reruns once the second gains items.
    val sectionVisibility = sections.map { it.hasItems() }
    val visibleSections = remember(sectionVisibility) {
        sections.filterIndexed { index, _ ->
            sectionVisibility[index]
        }
    }
    val paddingTopDp = remember(visibleSections) {
        // AnnouncementSection が含まれているときは 0dp, そうでなければ 8dp
        if (visibleSections.any { it is AnnouncementSection }) 0.dp else 8.dp
    }

    // The Box stacks the indicator over the list. Its pullRefresh modifier picks up the overscroll
    // that the LazyColumn passes up through nested scrolling.
    Surface {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF4F5F6))
                .pullRefresh(pullRefreshState)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(top = paddingTopDp, bottom = 8.dp)
            ) {
                // Sections are emitted in the list's order, and each adds its own items to this
                // LazyListScope.
                for (section in visibleSections) {
                    section.render(this)
                }
            }
            // The indicator is declared after the list so it draws on top of it.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Wires the view model to AlraBexContent and runs its queued events against the shared list state
 * and the snackbar callback.
 */
@Composable
fun AlraBexScreen(
    showError: (AppException?, ErrorSnackbarAction?) -> Unit,
    viewModel: AlraBexViewModel,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pendingEvents by viewModel.pendingEventsFlow.collectAsStateWithLifecycle()

    // The effect reads the latest showError lambda without being restarted when the caller passes
    // a new one.
    val currentShowError by rememberUpdatedState(showError)

    // This one state is shared by the ScrollToTop handler and the LazyColumn, so scrolling it
    // moves the visible list.
    val lazyListState = rememberLazyListState()

    // Only the head of the queue is handled; removeEvent drops it, which recomposes and starts a
    // new effect for the next event's key, so events run one at a time in order.
    pendingEvents.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.key) { event ->
            when (event) {
                is AlraBexEvent.ScrollToTop -> {
                    // scrollToItem suspends until the jump is done, so the event is removed only
                    // after scrolling.
                    lazyListState.scrollToItem(0)
                    viewModel.removeEvent(event)
                }
                is AlraBexEvent.ShowError -> {
                    // The snackbar action calls the view model's retry handler. No exception is
                    // passed, only the action.
                    val action = ErrorSnackbarAction(viewModel::onClickErrorAction)
                    currentShowError(null, action)
                    viewModel.removeEvent(event)
                }
            }
        }
    }

    AlraBexContent(
        uiState = uiState,
        lazyListState = lazyListState,
        onPullToRefresh = viewModel::onPullToRefresh,
    )
}
