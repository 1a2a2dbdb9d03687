package com.m3.app.android.feature.discover.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.discover.content.DiscoverClinicalNewsContent
import app.discover.content.DiscoverCommunityContent
import app.discover.content.DiscoverConferenceContent
import app.discover.content.DiscoverContent
import app.discover.content.DiscoverDorranexContent
import app.discover.content.DiscoverElraVelContent
import app.discover.content.DiscoverElvaRexContent
import app.discover.content.DiscoverEnqueteContent
import app.discover.content.DiscoverIryoIshinContent
import app.discover.content.DiscoverIryoNewsContent
import app.discover.content.DiscoverIxnenixContent
import app.discover.content.DiscoverJournalContent
import app.discover.content.DiscoverKenshuuSaizensenContent
import app.discover.content.DiscoverLifestyleContent
import app.discover.content.DiscoverLocalNewsContent
import app.discover.content.DiscoverLoungeContent
import app.discover.content.DiscoverM3TvContent
import app.discover.content.DiscoverObrivioContent
import app.discover.content.DiscoverQuizContent
import app.discover.content.DiscoverTelvanorContent
import app.discover.content.DiscoverTriviaContent
import app.discover.content.ItemBadge
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.trivia.TriviaQuestionId
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

/**
 * The discover tab: takes the view model's queued actions one at a time (navigation and errors
 * go to the fragment's callbacks) and lets the view model follow the screen's lifecycle.
 */
@Composable
internal fun DiscoverTopRoute(
    onNavigateToCustomizeArea: (CustomizeArea) -> Unit,
    onNavigateToTrivia: (TriviaQuestionId) -> Unit,
    onNavigateToWebView: (DeepLinkDestination.WebView) -> Unit,
    onShowError: (AppException, () -> Unit) -> Unit,
    viewModel: DiscoverTopViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    val currentNavigateToCustomizeArea by rememberUpdatedState(onNavigateToCustomizeArea)
    val currentNavigateToTrivia by rememberUpdatedState(onNavigateToTrivia)
    val currentNavigateToWebView by rememberUpdatedState(onNavigateToWebView)
    val currentShowError by rememberUpdatedState(onShowError)

    // The oldest queued action is handled first and removed after its callback ran.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event.id) {
            when (event) {
                is DiscoverTopAction.ShowError -> currentShowError(event.exception, viewModel::onRefresh)
                is DiscoverTopAction.NavigateToTriviaDetail -> currentNavigateToTrivia(event.questionId)
                is DiscoverTopAction.NavigateToWebView -> currentNavigateToWebView(event.deepLink)
                is DiscoverTopAction.NavigateToCustomizeArea -> currentNavigateToCustomizeArea(event.customizeArea)
            }
            viewModel.removeEvent(event)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    DiscoverTopScreen(
        uiState = uiState,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickContent = viewModel::onClickContent,
        onRefresh = viewModel::onRefresh,
    )
}

/**
 * The top customize area, then the contents with the middle customize areas between them, under a
 * pull to refresh.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DiscoverTopScreen(
    uiState: DiscoverTopUiState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickContent: (DiscoverContent) -> Unit,
    onRefresh: () -> Unit,
) {
    val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onRefresh)
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(Modifier.fillMaxSize()) {
            uiState.topCustomizeArea?.let { customizeArea ->
                item(key = "topCustomizeArea") {
                    com.m3.app.android.feature.common.compose.component.CustomizeArea(
                        customizeArea = customizeArea,
                        onClick = { onClickCustomizeArea(customizeArea) },
                        modifier = Modifier.onAppear { onAppearCustomizeArea(customizeArea) },
                    )
                }
            }
            items(uiState.items) { state ->
                when (state) {
                    is DiscoverTopState.CustomizeArea -> com.m3.app.android.feature.common.compose.component.CustomizeArea(
                        customizeArea = state.customizeArea,
                        onClick = { onClickCustomizeArea(state.customizeArea) },
                        modifier = Modifier.onAppear(key = state.key) { onAppearCustomizeArea(state.customizeArea) },
                    )
                    is DiscoverTopState.Content -> DiscoverContentRow(
                        content = state.discoverContent,
                        onClick = { onClickContent(state.discoverContent) },
                    )
                }
            }
        }
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/** One content of the list: its title and the date it was published. */
@Composable
private fun DiscoverContentRow(content: DiscoverContent, onClick: () -> Unit) {
    val (title, publishedDateTime) = content.titleAndDate()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = title, style = MaterialTheme.typography.subtitle1, maxLines = 3, overflow = TextOverflow.Ellipsis)
        Text(
            text = DateTimeUtils.format(publishedDateTime, DateTimeUtils.Format.yyyyMMdde),
            style = MaterialTheme.typography.caption,
        )
    }
    Divider()
}

private fun DiscoverContent.titleAndDate(): Pair<String, ZonedDateTime> = when (this) {
    is DiscoverClinicalNewsContent -> title to publishedDateTime
    is DiscoverCommunityContent -> title to publishedDateTime
    is DiscoverConferenceContent -> title to publishedDateTime
    is DiscoverDorranexContent -> title to publishedDateTime
    is DiscoverElraVelContent -> title to publishedDateTime
    is DiscoverElvaRexContent -> title to publishedDateTime
    is DiscoverEnqueteContent -> title to publishedDateTime
    is DiscoverIryoIshinContent -> title to publishedDateTime
    is DiscoverIryoNewsContent -> title to publishedDateTime
    is DiscoverIxnenixContent -> title to publishedDateTime
    is DiscoverJournalContent -> title to publishedDateTime
    is DiscoverKenshuuSaizensenContent -> title to publishedDateTime
    is DiscoverLifestyleContent -> title to publishedDateTime
    is DiscoverLocalNewsContent -> title to publishedDateTime
    is DiscoverLoungeContent -> title to publishedDateTime
    is DiscoverM3TvContent -> title to publishedDateTime
    is DiscoverObrivioContent -> title to publishedDateTime
    is DiscoverQuizContent -> title to publishedDateTime
    is DiscoverTelvanorContent -> title to publishedDateTime
    is DiscoverTriviaContent -> title to publishedDateTime
    is ItemBadge -> name to publishedDateTime
}
