/*
 * Renders the lounge latest-topics list in Compose. The stateful overload collects the UI state
 * and a list of pending navigation events from the view model. It performs the first pending
 * event, asks the view model to remove it, and hands view-model callbacks to the stateless
 * overload. The stateless overload draws a header, then a customize-area card or a topic row for
 * each item with a divider after it, and a progress spinner while loading. toListItem supplies the
 * per-row keys the list relies on.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import app.article.view.TitledSection
import app.lounge.LoungeTopic
import com.m3.app.android.feature.common.compose.theme.textSub
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import app.article.view.CustomizeAreaCard
import kotlin.math.ceil
import kotlin.math.floor
import app.appear.appear

@Composable
fun LatestTopicsCategoryContent(
    uiState: LatestTopicsCategoryUiState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickTopic: (LoungeTopic) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    val listState = rememberLazyListState()

    // The list state is remembered across recompositions and passed to OnReachLastItem, whose
    // callback forwards to onAppearLastItem.
    listState.OnReachLastItem { onAppearLastItem() }

    LazyColumn(
        state = listState,
    ) {
        // The header is a list item rather than a separate view, so it scrolls away with the rows.
        item {
            TitledSection(
                title = uiState.headerTitle,
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
            )
        }
        // Keys must be unique across the list, since LazyColumn rejects duplicate keys;
        // contentType by item class lets Compose reuse slots only between rows of the same kind.
        items(
            items = uiState.listItems,
            key = { it.toListItem().key },
            contentType = { it::class },
        ) {
            when (it) {
                is LatestTopicsItem.CustomizeArea -> {
                    CustomizeAreaCard(
                        customizeArea = it.customizeArea,
                        onClick = { onClickCustomizeArea(it.customizeArea) },
                        modifier = Modifier
                            .appear(it.key) { onAppearCustomizeArea(it.customizeArea) },
                    )
                }

                is LatestTopicsItem.Topic -> {
                    LatestTopicItem(
                        topic = it.topic,
                        onClick = { onClickTopic(it.topic) })
                }
            }
            // Drawn after every row, including the last one.
            Divider(
                thickness = 0.5.dp
            )
        }
    }

    // ローディング表示
    if (uiState.isLoading) {
        // Emitted after the list as a sibling, so its placement relative to the list depends on
        // the layout hosting this composable.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                strokeWidth = 6.dp
            )
        }
    }
}

@Composable
fun LatestTopicsCategoryContent(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToTopic: (LoungeTopicParameter) -> Unit,
    viewModel: LatestTopicsCategoryViewModel = viewModel()
) {
    // Both flows are collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val removedItems by viewModel.removedItemsFlow.collectAsStateWithLifecycle()

    // The LaunchedEffect below does not restart when these lambdas change, so it reads them
    // through updated state to always call the newest ones.
    val updatedNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val updatedNavigateToTopic by rememberUpdatedState(navigateToTopic)

    // 遷移処理
    removedItems.firstOrNull()?.let { latest ->
        LaunchedEffect(latest) {
            when (latest) {
                is LatestTopicsNavigationEvent.NavigateToCustomizeArea -> {
                    updatedNavigateToCustomizeArea(latest.customizeAreaNavigatable)
                    viewModel.removeItem(latest)
                }

                is LatestTopicsNavigationEvent.NavigateToTopic -> {
                    updatedNavigateToTopic(latest.parameter)
                    viewModel.removeItem(latest)
                }
            }
        }
    }

    // Delegates rendering to the stateless overload, routing every UI callback to the view model.
    LatestTopicsCategoryContent(
        uiState = uiState,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickTopic = viewModel::onClickTopic,
        onAppearLastItem = viewModel::onAppearLastItem
    )
}

/**
 * Shows a topic as its title, its group name, and a row with the formatted update date and the
 * comment, like and view counts; the whole block is clickable.
 */
@Composable
fun LatestTopicItem(
    topic: LoungeTopic,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is also part of the touch target; there
    // is no end padding.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = topic.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.25.em,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = topic.groupName,
            fontSize = 12.sp,
            color = MaterialTheme.colors.textSub,
            lineHeight = 1.25.em,
        )

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {

            Text(
                text = LoungeDateTimeUtils.format(topic.updatedDate),
                fontSize = 12.sp,
                color = MaterialTheme.colors.textSub,
                lineHeight = 1.25.em,
            )

            Text(
                text = stringResource(
                    R.string.lounge_comment_count,
                    topic.commentCount
                ),
                fontSize = 12.sp,
                color = MaterialTheme.colors.textSub,
                lineHeight = 1.25.em,
            )

            Text(
                text = stringResource(
                    R.string.lounge_like_count,
                    topic.likeCount
                ),
                fontSize = 12.sp,
                color = MaterialTheme.colors.textSub,
                lineHeight = 1.25.em,
            )

            val context = LocalContext.current
            // Rounded up to the nearest 10; from 10000 on shown in units of 10000 with one decimal
            val viewCount: Double = ceil(topic.viewCount / 10.0) * 10.0
            // Continuing, 12350 takes the large branch: floor(12.35) is 12, divided by 10 gives
            // "1.2". Also, 9995 rounds up to 10000, so it shows "1.0" instead of a plain number.
            val viewCountText = if (viewCount < 10000.0) viewCount.toInt().toString()
            else context.getString(R.string.lounge_view_count_large, (floor(viewCount / 1000.0) / 10.0).toString())

            Text(
                text = stringResource(R.string.lounge_view_count, viewCountText),
                fontSize = 12.sp,
                color = MaterialTheme.colors.textSub,
                lineHeight = 1.25.em,
            )
        }
    }
}

/**
 * Maps an item to its list key type: a customize-area key wraps the whole item, while a topic key
 * wraps only the topic; the key property of the result identifies rows in the LazyColumn.
 */
fun LatestTopicsItem.toListItem(): LatestTopicsListKey {
    return when (this) {
        is LatestTopicsItem.CustomizeArea -> LatestTopicsListKey.CustomizeAreaKey(this)
        is LatestTopicsItem.Topic -> LatestTopicsListKey.TopicKey(topic)
    }
}
