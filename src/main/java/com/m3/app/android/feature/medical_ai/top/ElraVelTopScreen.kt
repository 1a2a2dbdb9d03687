/*
 * Shows a category-tabbed, pull-to-refresh list of ElraVel articles mixed with customize areas and
 * in-house banners. The stateful ElraVelTopScreen collects the ViewModel's uiState and its pending
 * event list. It hands the state and ViewModel method references to the stateless overload, which
 * only draws rows and reports appearances, clicks, scrolling and reaching the end. One-shot events
 * come back through the contact list and are handled one at a time, each consumed after its
 * callback runs. The ViewModel also observes the screen's lifecycle while the screen is composed.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaContent
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import com.m3.app.android.domain.medical_ai.model.ElraVelCategoryId
import com.m3.app.android.domain.medical_ai.model.ElraVelListItem
import com.m3.app.android.feature.common.compose.component.CategoryControllerLayout
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.ext.ErrorAction
import java.time.format.DateTimeFormatter

@Composable
fun ElraVelTopScreen(
    navigateToCustomizeArea: (CustomizeAreaContent) -> Unit,
    navigateToDetail: (List<ElraVelArticleId>, Int) -> Unit,
    showError: (AppException, ErrorAction?) -> Unit,
    viewModel: ElraVelTopViewModel = viewModel()
) {
    // Both flows are collected with the lifecycle, so collection pauses while the owner is below
    // STARTED and resumes with the latest values.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.contact.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the running event effect call the newest navigation and error
    // lambdas without restarting when the caller passes new instances.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentShowError by rememberUpdatedState(showError)

    // Handle the oldest pending event, then let the ViewModel drop it
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // Each branch runs its callback before consumeEvent, so an event leaves the queue only
            // after it is handled. Removing it changes events.firstOrNull(), which starts a new
            // effect for the next queued event.
            when (event) {
                is ContactEffect.NavigateCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.type)
                    viewModel.consumeEvent(event)
                }

                is ContactEffect.NavigateDetail -> {
                    currentNavigateToDetail(event.articleIds, event.index)
                    viewModel.consumeEvent(event)
                }

                is ContactEffect.ShowError -> {
                    // The error UI receives a wrapper around onClickErrorAction, so its retry or
                    // confirm button calls back into the ViewModel.
                    val action = ErrorAction(viewModel::onClickErrorAction)
                    currentShowError(event.error, action)
                    viewModel.consumeEvent(event)
                }
            }
        }
    }

    // addObserver only accepts a LifecycleObserver, so the ViewModel must implement one. Keying on
    // the lifecycle removes the observer from an old owner before it is added to a new one, so it
    // is never registered twice.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // All state changes stay in the ViewModel. This overload only turns user actions into calls on
    // it.
    ElraVelTopScreen(
        uiState = uiState,
        onAppearInHouseBanner = viewModel::onAppearInHouseBanner,
        onClickInHouseBanner = viewModel::onClickInHouseBanner,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onClickListItem = viewModel::onClickListItem,
        onPullToRefresh = viewModel::onPullToRefresh,
        onScrollList = viewModel::onScrollList,
        onAppearLastItem = viewModel::onAppearLastItem,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ElraVelTopScreen(
    uiState: ElraVelTopUiState,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickCategoryControllerItem: (ElraVelCategoryId) -> Unit,
    onClickListItem: (ElraVelListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onAppearLastItem: () -> Unit
) {
    // The indicator keeps spinning while uiState.isRefreshing is true. It stops only when the
    // ViewModel publishes a state with the flag cleared, not when the gesture ends.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onPullToRefresh)

    Surface {
        CategoryControllerLayout(uiState.categories, onClickCategoryControllerItem) {
            // The list state is remembered inside the category layout's content, so scroll
            // position lives as long as that content stays in composition.
            val listState = rememberLazyListState()
            LaunchedEffect(listState) {
                // snapshotFlow emits only when the pair changes. Scrolling within item 3 from
                // offset 10 to 40 reports (3, 10) and then (3, 40), and a recomposition with no
                // movement reports nothing.
                snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
                    .collect { (index, offset) -> onScrollList(index, offset) }
            }
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Rows are keyed by position, and each row picks its content from the concrete
                    // ElraVelListItemUi variant.
                    itemsIndexed(uiState.listItems) { index, listItem ->
                        when (listItem) {
                            is ElraVelListItemUi.ElraVelItem -> ElraVelArticle(
                                item = listItem.item,
                                onClick = { onClickListItem(listItem.item) },
                            )

                            is ElraVelListItemUi.CustomizeAreaItem -> {
                                // LazyColumn disposes rows that leave the screen. This effect
                                // therefore fires again each time the area scrolls back into view,
                                // as well as when its customizeArea value changes.
                                LaunchedEffect(listItem.customizeArea) {
                                    onAppearCustomizeArea(listItem.customizeArea)
                                }
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onClickCustomizeArea(listItem.customizeArea) },
                                )
                            }

                            is ElraVelListItemUi.InHouseBannerItem -> {
                                // Works like the customize area row: the appearance report fires
                                // on each entry into composition and when the banner value
                                // changes.
                                LaunchedEffect(listItem.banner) {
                                    onAppearInHouseBanner(listItem.banner)
                                }
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onClickInHouseBanner(listItem.banner) },
                                )
                            }
                        }
                        // For 20 items lastIndex is 19, so only the final row starts this effect.
                        // An empty list has lastIndex -1, matches no row and never reports. When
                        // more items are appended, a new last row is composed and fires again.
                        if (index == uiState.listItems.lastIndex) {
                            LaunchedEffect(Unit) {
                                onAppearLastItem()
                            }
                        }
                    }
                }
                // The indicator is declared after the LazyColumn in the same Box, so it is drawn
                // above the list at the top centre.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}

/**
 * Lays out one article row: up to three lines of bold title, then date and subtitle on one line,
 * with an 80dp cropped image at the end.
 */
@Composable
fun ElraVelArticle(
    item: ElraVelListItem,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the touch target too.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, end = 0.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width remains after the 8dp spacer and the
        // 80dp image.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        ) {
            // 見出し文
            Text(
                text = item.title,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                fontSize = 16.sp,
                maxLines = 3
            )

            Spacer(modifier = Modifier.height(3.dp))

            // 投稿日/サブタイトル
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 投稿日
                Text(
                    text = item.date.format(DateTimeFormatter.ofPattern(stringResource(R.string.year_month_day_date_format))),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    lineHeight = 1.25.em,
                    fontSize = 12.sp
                )

                // Keeps the date and subtitle apart even when the subtitle is null and shown as an
                // empty string.
                Spacer(modifier = Modifier.width(5.dp))

                // サブタイトル
                Text(
                    // ↑に付随する説明文
                    text = item.subtitle ?: "",
                    color = MaterialTheme.colors.getSecondaryColor(),
                    lineHeight = 1.25.em,
                    fontSize = 12.sp
                )
            }
        }
        Spacer(modifier = Modifier.width(8.dp))
        // アイテムのカード画像
        NetworkImage(
            uri = item.imageUri,
            modifier = Modifier.size(80.dp),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Maps each of the three shown list item variants to the matching ElraVelTopUiItem. The article
 * and customize area cases wrap the whole item, while the banner case passes only its banner.
 */
fun ElraVelListItemUi.toUiModel() = when (this) {
    is ElraVelListItemUi.ElraVelItem -> ElraVelTopUiItem.ElraVelItem(this)

    is ElraVelListItemUi.CustomizeAreaItem -> ElraVelTopUiItem.CustomizeAreaItem(this)

    is ElraVelListItemUi.InHouseBannerItem -> ElraVelTopUiItem.InHouseBannerItem(banner)
}
