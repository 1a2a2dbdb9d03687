package com.m3.app.android.feature.m3tv.top

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaLocation
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.common.compose.component.CategoryControllerLayout
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.NetworkImageFromString
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.customColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.m3tv.R
import java.time.format.DateTimeFormatter

/**
 * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every list row.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

@Composable
internal fun M3TvTopScreen(
    navigateToCustomizeArea: (CustomizeAreaLocation) -> Unit,
    navigateToExternalBrowser: (Uri) -> Unit,
    navigateToTelvanorDetail: (TelvanorDetailParameter, ProjectPerformanceParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException, ErrorAction) -> Unit,
    viewModel: M3TvTopViewModel = viewModel()
) {
    // Both flows stop collecting while the lifecycle is below STARTED, so events queued in the
    // background are handled on return.
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val destination by viewModel.uiEventQueue.collectAsStateWithLifecycle()

    // The effect below outlives recompositions, so it reads these wrappers to call the latest
    // lambdas passed in rather than the ones captured when it started.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToExternalBrowser by rememberUpdatedState(navigateToExternalBrowser)
    val currentNavigateToTelvanorDetail by rememberUpdatedState(navigateToTelvanorDetail)
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)

    // Only the first queued event is handled per composition. Keying the effect on the event keeps
    // it from re-running on recomposition while that same event is still at the head.
    destination.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is M3TvTopDestination.ExternalBrowser -> {
                    currentNavigateToExternalBrowser(event.uri)
                }

                is M3TvTopDestination.WebView -> {
                    currentNavigateToWebView(event.uri)
                }

                is M3TvTopDestination.CustomizeArea -> {
                    currentNavigateToCustomizeArea(event.customizeAreaLocation)
                }

                is M3TvTopDestination.Error -> {
                    currentShowError(
                        event.e,
                        ErrorAction {
                            // The error action calls back into the view model itself. By then this
                            // event has already been consumed, so the action reacts to a fresh
                            // state.
                            viewModel.onClickErrorAction()
                        }
                    )
                }
                is M3TvTopDestination.TelvanorDetail -> {
                    currentNavigateToTelvanorDetail(event.parameter, event.ppParameter)
                }
            }
            // Clearing the head of the queue only after the handler has run makes the next queued
            // event the new head. That restarts this effect with a new key, so events are handled
            // one at a time and in order.
            viewModel.consumeEvent(event)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model observes the screen's lifecycle directly. Keying on the lifecycle
    // re-registers it if the owner changes, and removing it on dispose keeps a dead screen from
    // holding the observer.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    M3TvTopContent(
        uiState = uiState,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onAppearLiveTelvanorListItem = viewModel::onAppearLiveTelvanorListItem,
        onClickLiveTelvanorListItem = viewModel::onClickLiveTelvanorListItem,
        onAppearListItem = viewModel::onAppearListItem,
        onClickListItem = viewModel::onClickListItem,
        onPullToRefresh = viewModel::onPullToRefresh,
        onScrollList = viewModel::onScrollList,
        onAppearLastItem = viewModel::onAppearLastItem
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun M3TvTopContent(
    uiState: M3TvTopUiState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickCategoryControllerItem: (M3TvCategoryId) -> Unit,
    onAppearLiveTelvanorListItem: () -> Unit,
    onClickLiveTelvanorListItem: (TelvanorListItem) -> Unit,
    onAppearListItem: (M3TvListItem) -> Unit,
    onClickListItem: (M3TvListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onAppearLastItem: () -> Unit
) {
    // The indicator's refreshing flag follows uiState, so the spinner stops only when the view
    // model clears isRefreshing, not when the pull gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh
    )
    Surface {
        CategoryControllerLayout(
            categories = uiState.categories,
            onClickCategory = onClickCategoryControllerItem
        ) {
            M3TvTopBody(
                uiState = uiState,
                onAppearLastItem = onAppearLastItem,
                onScrollList = onScrollList,
                pullRefreshState = pullRefreshState,
                onAppearLiveTelvanorListItem = onAppearLiveTelvanorListItem,
                onClickLiveTelvanorListItem = onClickLiveTelvanorListItem,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
                onClickListItem = onClickListItem,
                onAppearListItem = onAppearListItem
            )
        }
    }
}

@Composable
private fun M3TvListItem(
    item: M3TvListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit
) {
    Row(
        modifier = Modifier
            .onAppear(onAppear)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // サムネイル
        Box(
            modifier = Modifier
                .width(96.dp)
                .heightIn(0.dp, 54.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            NetworkImage(
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.customColor)),
                uri = item.thumbnailUri
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The title has no line limit and may wrap, while the subtitle and metadata are held
            // to one ellipsized line.
            Text(
                modifier = Modifier,
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )

            Text(
                modifier = Modifier,
                text = item.subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                fontSize = 12.sp,
                lineHeight = 1.em,
                color = ThemeColors.Gray
            )

            // 配信日と時間
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    modifier = Modifier,
                    text = item.date.format(dateFormatter),
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    color = ThemeColors.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    modifier = Modifier,
                    text = LocalContext.current
                        .getString(
                            R.string.m3tv_description_minute,
                            item.duration / 60,
                            item.duration % 60
                        ),
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    color = ThemeColors.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
private fun M3TvTelvanorListItem(
    item: TelvanorListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .onAppear(onAppear)
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NetworkImageFromString(
                url = item.thumbnailUrl.toString(),
                modifier = Modifier
                    .background(MaterialTheme.colors.customColor)
                    .border(BorderStroke(1.dp, MaterialTheme.colors.customColor))
                    .size(width = 60.dp, height = 78.dp),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The label line is left out when it is null, so those rows are one line shorter.
            item.label?.let {
                Text(
                    text = it,
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.secondaryColor
                )
            }
            Text(
                text = item.title, fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = item.subtitle,
                fontSize = 12.sp,
                color = MaterialTheme.colors.secondaryColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = item.caption,
                fontSize = 12.sp,
                color = MaterialTheme.colors.secondaryColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Content keeps the whole effect, while Error keeps only its error value.
 */
private fun M3TvTopEffect.toUiModel(): M3TvTopUiModel =
    when (this) {
        is M3TvTopEffect.Content -> M3TvTopUiModel.Content(this)
        is M3TvTopEffect.Error -> M3TvTopUiModel.Error(error)
    }
