/*
 * Renders the M3 TV top screen and relays its events to a view model. The screen composable
 * collects UI state and a queue of one-shot events from the view model. It handles the first
 * pending event by calling a navigation or error callback, then tells the view model the event is
 * consumed. It also registers the view model as a lifecycle observer. All state and view-model
 * handlers go through M3TvTopContent, which adds pull-to-refresh state before delegating to
 * M3TvTopComposable. Two card composables draw the separate item types, each reporting clicks and
 * appearance through its own callbacks.
 */
package com.m3.app.android.feature.m3tv.top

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
import androidx.compose.ui.graphics.RectangleShape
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
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.m3tv.R
import image.UriImage
import image.UrlImage
import java.time.format.DateTimeFormatter
import theme.TextGray
import theme.borderColor
import theme.subTextColor
import ui.appear

/**
 * Entry composable that connects the view model to the stateless content; the five callbacks are
 * the only way this screen reaches navigation or error display.
 */
@Composable
fun M3TvTopScreen(
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToExternalBrowser: (String) -> Unit,
    navigateToTelvanorDetail: (Int, String) -> Unit,
    navigateToWebView: (String) -> Unit,
    showError: (Throwable, () -> Unit) -> Unit,
    viewModel: M3TvTopViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so events are not handled while the
    // screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvents by viewModel.uiEvents.collectAsStateWithLifecycle()
    // The event effect below is keyed only by the event, so it would otherwise keep the lambdas
    // from the composition that launched it; these wrappers let it call the latest callbacks
    // without restarting.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToExternalBrowser by rememberUpdatedState(navigateToExternalBrowser)
    val currentNavigateToTelvanorDetail by rememberUpdatedState(navigateToTelvanorDetail)
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)

    // Handles the oldest pending event, then marks it as consumed.
    val event = uiEvents.firstOrNull()
    // With no pending event, no effect is in the composition, and any running one is cancelled.
    if (event != null) {
        // Keying by the event runs the handler once per event: when the consumed event leaves the
        // list, the next one becomes the new key and relaunches the effect.
        LaunchedEffect(event) {
            when (event) {
                is M3TvTopUiEvent.NavigateToCustomizeArea -> currentNavigateToCustomizeArea(event.customizeArea)
                is M3TvTopUiEvent.NavigateToExternalBrowser -> currentNavigateToExternalBrowser(event.url)
                is M3TvTopUiEvent.NavigateToTelvanorDetail -> currentNavigateToTelvanorDetail(event.telvanorId, event.url)
                is M3TvTopUiEvent.NavigateToWebView -> currentNavigateToWebView(event.url)
                is M3TvTopUiEvent.ShowError -> currentShowError(event.error, viewModel::onPullToRefresh)
            }
            // Without this the event would stay first in the list, the key would never change, and
            // later events would never be handled.
            viewModel.onEventConsumed(event)
        }
    }

    // Lets the view model follow the lifecycle of this screen.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed by the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle before being added to the new one; on adding, the observer gets catch-up events up
    // to the current state.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Every user action is forwarded as a view-model method reference, so the content composables
    // hold no logic of their own.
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
        onAppearLastItem = viewModel::onAppearLastItem,
    )
}

/**
 * Opt-in needed for the Material pull-refresh API used below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun M3TvTopContent(
    uiState: M3TvTopUiState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickCategoryControllerItem: (M3TvCategoryId) -> Unit,
    onAppearLiveTelvanorListItem: () -> Unit,
    onClickLiveTelvanorListItem: (TelvanorListItem) -> Unit,
    onAppearListItem: (M3TvListItem) -> Unit,
    onClickListItem: (M3TvListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (firstVisibleItemIndex: Int, visibleItemCount: Int) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    // The indicator shows while uiState.isRefreshing is true, and onPullToRefresh fires when a
    // pull is released past the threshold.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onPullToRefresh)

    Surface {
        // Wrapping in Surface gives the content the theme background and content colour.
        M3TvTopComposable(
            uiState = uiState,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            onAppearLastItem = onAppearLastItem,
            onScrollList = onScrollList,
            pullRefreshState = pullRefreshState,
            onClickLiveTelvanorListItem = onClickLiveTelvanorListItem,
            onAppearLiveTelvanorListItem = onAppearLiveTelvanorListItem,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea,
            onClickListItem = onClickListItem,
            onAppearListItem = onAppearListItem,
        )
    }
}

/**
 * Card for a Telvanor item: a fixed-size portrait thumbnail on the left and stacked text on the
 * right.
 */
@Composable
internal fun TelvanorListItemCard(
    item: TelvanorListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit,
) {
    val thumbnail = item.thumbnailUrl
    val noteText = item.note

    // Modifier order matters: clickable and appear sit outside the padding, so the whole padded
    // row takes taps and counts for appearance.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is cropped to fill 60 by 78 dp; the background colour shows wherever the
            // image does not draw.
            UrlImage(
                url = thumbnail.toString(),
                modifier = Modifier
                    .background(MaterialTheme.colors.borderColor, RectangleShape)
                    .border(BorderStroke(1.dp, MaterialTheme.colors.borderColor), RectangleShape)
                    .size(60.dp, 78.dp),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The note is optional; when it is null the column starts with the title and no empty
            // gap is left.
            noteText?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.subTextColor,
                    fontSize = 12.sp,
                )
            }

            // The title has no line limit and wraps, while the provider and speaker lines below
            // are cut to one line with an ellipsis.
            Text(
                text = item.title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )

            Text(
                text = item.providerName,
                color = MaterialTheme.colors.subTextColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Text(
                text = item.speakerName,
                color = MaterialTheme.colors.subTextColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Shared at file level because DateTimeFormatter is immutable and thread-safe; it prints a
 * four-digit year, then zero-padded month and day, separated by slashes.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

/**
 * Card for an M3 TV item: a 16:9 thumbnail next to the title, speaker, publish date and watching
 * time.
 */
@Composable
internal fun M3TvListItemCard(
    item: M3TvListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit,
) {
    // IntrinsicSize.Min makes the row as tall as its tallest child needs. There is no end padding,
    // so text may run to the right edge.
    Row(
        modifier = Modifier
            .appear(onAppear)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The 96 by 54 dp box fixes the thumbnail area even before the image loads, and the image
        // is centred in it.
        Box(
            modifier = Modifier
                .width(96.dp)
                .height(54.dp),
            contentAlignment = Alignment.Center
        ) {
            UriImage(
                uri = item.thumbnailUrl,
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor), RectangleShape),
            )
        }

        // weight(1f) gives the text column all width left after the 96 dp box and the 10 dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(text = item.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 1.25.em)

            Text(
                text = item.speakerName,
                color = TextGray,
                fontSize = 12.sp,
                lineHeight = 1.em,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // Date and watching time share one line. Watching time is split by integer division
            // and remainder: requiredSeconds 125 gives 2 and 5 for the format string.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Formatting needs year, month and day fields from publishedDate; a value lacking
                // them would throw.
                Text(
                    text = item.publishedDate.format(dateFormatter),
                    color = TextGray,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                // Required time shown as minutes and seconds.
                Text(
                    text = LocalContext.current.getString(
                        R.string.m3TvTop_watchingTimeFormat,
                        item.requiredSeconds / 60,
                        item.requiredSeconds % 60,
                    ),
                    color = TextGray,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// Maps a list element to the row that displays it.
private fun M3TvTopItem.toRow(): M3TvTopRow = when (this) {
    is M3TvTopItem.Group -> M3TvTopRow.Group(this)
    is M3TvTopItem.Single -> M3TvTopRow.Single(item)
}
