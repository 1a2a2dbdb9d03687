/*
 * Shows a category row above a pull-to-refresh list holding an optional live conference row, then
 * video rows with customize areas between them. M3TvTopScreen collects the view model's UI state
 * and event queue. It handles the head of the queue by navigating or showing an error snackbar,
 * then dismisses that event. It also registers the view model as a lifecycle observer while the
 * screen is composed. M3TvTopContent ties the pull-refresh state to the state's refreshing flag,
 * and M3TvTopBody owns the scroll position, saves it after each scroll and asks for more rows at
 * the end of the list.
 */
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import app.article.view.CategoryRow
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.customColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import java.time.format.DateTimeFormatter

/**
 * Formats each video's published date as a four-digit year, two-digit month and two-digit day
 * separated by slashes; as a top-level value it is created once and shared by every video row.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

@Composable
internal fun M3TvTopScreen(
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToExternalBrowser: (Uri) -> Unit,
    navigateToTelvanorDetail: (TelvanorDetailParameter, ProjectPerformanceParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction?) -> Unit,
    viewModel: M3TvTopViewModel = viewModel()
) {
    // Collection stops while the lifecycle is below STARTED and resumes afterwards, so state is
    // not collected for a hidden screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The queue is a list, and only its first element is acted on at a time; later events wait
    // until the view model removes the head.
    val events by viewModel.eventQueue.collectAsStateWithLifecycle()

    // The effect below is keyed only by the event label, so these wrappers let it call the
    // callbacks from the latest recomposition without restarting when the caller passes new
    // lambdas.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToExternalBrowser by rememberUpdatedState(navigateToExternalBrowser)
    val currentNavigateToTelvanorDetail by rememberUpdatedState(navigateToTelvanorDetail)
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)

    // An empty queue composes no effect; a new head with a different label starts a new effect and
    // cancels any earlier one.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event.label) {
            when (event) {
                is TopEvent.NavigateToExternalBrowser -> currentNavigateToExternalBrowser(event.uri)
                is TopEvent.NavigateToWebView -> currentNavigateToWebView(event.uri)
                is TopEvent.NavigateToCustomizeArea -> currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                // The error action reloads the contents, as a pull to refresh does.
                is TopEvent.ShowError -> currentShowError(event.exception, ErrorSnackbarAction(M3TvTopScreenAction(viewModel)))
                is TopEvent.NavigateToTelvanorDetail ->
                    currentNavigateToTelvanorDetail(event.telvanorDetailParameter, event.projectPerformanceParameter)
            }
            // Clearing the head of the queue only after the handler has run makes the next queued
            // event the new head, so events are handled one at a time and in order.
            viewModel.dismissEvent(event)
        }
    }

    // Keying on the lifecycle means that if the owner changes, the view model is removed from the
    // old lifecycle before it is added to the new one.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // A newly added observer is driven through the events up to the lifecycle's current state,
        // so the view model sees the screen's start even though it is registered during
        // composition.
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // The view model's methods are passed as references, so the content layer only reports user
    // actions and holds no logic of its own.
    M3TvTopContent(
        uiState = uiState,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onClickLiveTelvanorListItem = viewModel::onClickLiveTelvanorListItem,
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
    onClickLiveTelvanorListItem: (TelvanorListItem) -> Unit,
    onClickListItem: (M3TvListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onAppearLastItem: () -> Unit
) {
    // The indicator stays visible as long as uiState.isRefreshing is true, so it hides only after
    // the view model clears that flag, not when the gesture ends.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh
    )
    Surface {
        CategoryRow(
            categoryControllerItems = uiState.categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem
        ) {
            // The indicator lambda has a BoxScope receiver so that align works; the body calls it
            // inside its own Box, on top of the list.
            M3TvTopBody(
                uiState = uiState,
                onAppearLastItem = onAppearLastItem,
                onScrollList = onScrollList,
                onClickLiveTelvanorListItem = onClickLiveTelvanorListItem,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
                onClickListItem = onClickListItem,
                pullRefreshIndicator = {
                    PullRefreshIndicator(
                        refreshing = uiState.isRefreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                },
                modifier = Modifier.pullRefresh(pullRefreshState),
            )
        }
    }
}

/**
 * The live conference (only in its category), then the videos of the category with the customize
 * areas between them. The list opens at the category's saved position, reports where it stopped
 * after each scroll and asks for the next page when its last row comes on screen.
 */
@Composable
private fun M3TvTopBody(
    uiState: M3TvTopUiState,
    onAppearLastItem: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onClickLiveTelvanorListItem: (TelvanorListItem) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickListItem: (M3TvListItem) -> Unit,
    pullRefreshIndicator: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // One list state serves all categories; each category's position comes from
    // uiState.listPosition and is restored by the effect below.
    val listState = rememberLazyListState()
    // This runs on the first composition and on every category switch. A null position goes to the
    // top, while a position of (5, 120) makes item 5 the first visible item, scrolled 120 pixels
    // past its top. When the live row is shown, it counts as item 0.
    LaunchedEffect(uiState.selectedCategoryId) {
        val (index, offset) = uiState.listPosition ?: (0 to 0)
        listState.scrollToItem(index, offset)
    }
    // The effect enters composition when a scroll starts and is disposed when the scroll stops, so
    // onScrollList runs once per scroll with the final first-visible index and offset. It also
    // runs if the body leaves composition in the middle of a scroll.
    if (listState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose { onScrollList(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset) }
        }
    }
    // The incoming modifier carries pullRefresh, so drag gestures anywhere over the list feed the
    // refresh state.
    Box(modifier.fillMaxSize()) {
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // When no live item is present, this row is missing and every list row moves up one
            // index in the scroll state.
            uiState.liveTelvanorListItem?.let { live ->
                item(key = "liveTelvanor") {
                    // The live row gets an empty onAppear, so scrolling it into view never
                    // requests another page.
                    M3TvTelvanorListItem(item = live, onClick = M3tvTopTelvanorLambda(onClickLiveTelvanorListItem, live, 0), onAppear = {})
                }
            }
            // lastIndex is -1 for an empty list, and items(0) emits no rows, so paging is never
            // triggered for an empty list.
            val lastIndex = uiState.listItems.lastIndex
            // These rows have no keys and are identified by position, so inserting rows above
            // shifts which row the state is attached to.
            items(uiState.listItems.size) { index ->
                val onAppearRow: () -> Unit = if (index == lastIndex) onAppearLastItem else ({})
                when (val row = uiState.listItems[index]) {
                    is TopListItem.ListItem -> M3TvListItem(
                        item = row.item,
                        onClick = M3TvItemClickAction(onClickListItem, row),
                        onAppear = onAppearRow,
                    )
                    is TopListItem.CustomizeArea -> com.m3.app.android.feature.common.compose.component.CustomizeArea(
                        customizeArea = row.customizeArea,
                        onClick = CustomizeAreaClickAction(onClickCustomizeArea, row),
                        modifier = Modifier.onAppear(key = row.key) {
                            // The impression is reported first, then paging is requested if this
                            // area is the last row; the key makes the appearance tracking follow
                            // this area rather than the slot.
                            onAppearCustomizeArea(row.customizeArea)
                            onAppearRow()
                        },
                    )
                }
            }
            // While a tapped video's page is looked up, a loading row closes the list.
            if (uiState.isLoadingVisible) {
                // The key keeps this trailing row distinct from the positional rows above it.
                item(key = "AdditionalLoading", content = TopComposables.spacerItemLambda)
            }
        }
        // Drawn after the LazyColumn, so the indicator sits above the list at the top center.
        pullRefreshIndicator()
    }
}

/**
 * A video row with a fixed 96 dp thumbnail slot and a text column that takes the remaining width.
 * The row's height is its children's minimum intrinsic height, and the whole row reports its
 * appearance and accepts taps.
 */
@Composable
private fun M3TvListItem(
    item: M3TvListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit
) {
    Row(
        modifier = Modifier
            .onAppear(onAppear = onAppear)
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
            // The image is aligned to the end of the slot and is at most 54 dp tall, with a 0.5 dp
            // border in the theme's custom color.
            NetworkImage(
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.customColor)),
                url = item.thumbnailUrl
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The title has no line limit, so long titles wrap and make the row taller; the
            // speaker, date and duration lines are clipped to one line with an ellipsis.
            Text(
                modifier = Modifier,
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )

            Text(
                modifier = Modifier,
                text = item.speakerName,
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
                    text = item.publishedDate.format(dateFormatter),
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    color = ThemeColors.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Formats the duration from whole minutes and the remaining seconds. For an
                // integer value of 125 seconds, it passes 2 and 5 to the string resource, which is
                // resolved against the current context's locale.
                Text(
                    modifier = Modifier,
                    text = LocalContext.current
                        .getString(
                            R.string.m3tv_description_minute,
                            item.requiredSeconds / 60,
                            item.requiredSeconds % 60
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

/**
 * A live-conference row: a 60 by 78 dp cropped poster next to the status, title, speaker and
 * broadcast time. Here the click modifier comes before the appearance modifier, the reverse of the
 * video row.
 */
@Composable
private fun M3TvTelvanorListItem(
    item: TelvanorListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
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
            // The URL is converted to a string for NetworkImage. The background fills the poster's
            // fixed size in the custom color wherever the cropped image does not cover it.
            NetworkImage(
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
            // The status line is left out when it is null, so those rows are one line shorter.
            item.conferenceStatusDescription?.let {
                Text(
                    text = it,
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.secondaryColor
                )
            }
            // As in the video row, the title wraps without a line limit, while the speaker and
            // date lines are clipped to one line.
            Text(
                text = item.title, fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = item.speakerName,
                fontSize = 12.sp,
                color = MaterialTheme.colors.secondaryColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The broadcast time arrives as ready-made text, unlike the video rows, which format
            // their date with dateFormatter.
            Text(
                text = item.broadcastingDateText,
                fontSize = 12.sp,
                color = MaterialTheme.colors.secondaryColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

