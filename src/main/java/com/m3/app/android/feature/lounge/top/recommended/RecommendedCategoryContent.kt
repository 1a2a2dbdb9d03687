/*
 * Renders a recommended lounge category as a lazy list of customize-area cards and topic rows
 * under a titled header, with a centered spinner over it while loading. The stateful overload
 * collects uiState and a queue of pending navigation events from RecommendedCategoryViewModel. It
 * handles those events one at a time from the head of the queue and passes view-model method
 * references as callbacks to the stateless overload. The stateless overload draws the rows,
 * reports appearances, clicks and reaching the last item back through those callbacks, and uses
 * the ListItem.key extension for stable lazy-list keys.
 */
package com.m3.app.android.feature.lounge.top.recommended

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
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.lounge.LoungeTopic
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.lounge.R
import com.m3.app.android.feature.common.compose.theme.textSub
import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import app.article.view.CustomizeAreaCard
import app.article.view.TitledSection
import app.appear.appear
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Stateless overload that draws everything from uiState and only reports interactions through its
 * callbacks, so it holds no state apart from the remembered scroll position.
 */
@Composable
internal fun RecommendedCategoryContent(
    uiState: RecommendedCategoryUiState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickTopic: (LoungeTopic) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // Hooks the list's scroll state so onAppearLastItem is called when the last item is reached;
    // the stateful overload routes this to the view model's onAppearLastItem.
    lazyListState.OnReachLastItem { onAppearLastItem() }

    LazyColumn(
        state = lazyListState,
    ) {
        item {
            TitledSection(
                title = uiState.headerTitle,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 4.dp),
            )
        }

        // Keys come from ListItem.key's own key, and a lazy list throws if two items share a key,
        // so uiState.listItems must not contain duplicates; contentType by class lets composed
        // rows be reused only between items of the same kind.
        items(
            items = uiState.listItems,
            key = { listItem -> listItem.key.key },
            contentType = { listItem -> listItem::class },
        ) { listItem ->
            when (listItem) {
                is ListItem.CustomizeArea -> {
                    // Passed to the appear modifier, which is keyed on the item's ListItemKey, so
                    // the view model is told about a card being shown, not only about clicks on
                    // it.
                    val appearEffect = {
                        onAppearCustomizeArea(listItem.customizeArea)
                    }
                    val onClick = {
                        onClickCustomizeArea(listItem.customizeArea)
                    }
                    CustomizeAreaCard(
                        listItem.customizeArea,
                        onClick,
                        Modifier
                            .appear(listItem.key, onAppear = appearEffect),
                    )
                }

                is ListItem.Topic -> {
                    val onClick = {
                        onClickTopic(listItem.topic)
                    }
                    TopicItem(listItem.topic, onClick)
                }
            }

            // Drawn after every row, the last one included.
            Divider(thickness = 0.5.dp)
        }
    }

    // Drawn after the LazyColumn in the same parent, so the spinner is laid over the list rather
    // than replacing it, and the rows stay visible while loading.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
            )
        }
    }
}

/**
 * Stateful overload that connects the view model to the stateless content; the navigate lambdas
 * come from the caller and are used only for queued events.
 */
@Composable
internal fun RecommendedCategoryContent(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToTopic: (LoungeTopicParameter) -> Unit,
    model: RecommendedCategoryViewModel = viewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val pendingEvents by model.pendingEventsFlow.collectAsStateWithLifecycle()

    // The queue effect may keep running across recompositions, so it reads these holders to call
    // the latest lambdas rather than the ones it started with.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToTopic by rememberUpdatedState(navigateToTopic)

    // Only the head of the queue is handled per composition. Its group is keyed on that event's key,
    // so removing it after navigating recomposes with the next event and starts a new effect for it.
    pendingEvents.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.key) { event ->
            when (event) {
                is UiEvent.NavigateToCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                    model.removeEvent(event)
                }

                is UiEvent.NavigateToTopic -> {
                    currentNavigateToTopic(event.parameter)
                    model.removeEvent(event)
                }
            }
        }
    }

    // Method references keep the callbacks stable across recompositions of this overload.
    RecommendedCategoryContent(
        uiState = uiState,
        onAppearCustomizeArea = model::onAppearCustomizeArea,
        onClickCustomizeArea = model::onClickCustomizeArea,
        onClickTopic = model::onClickTopic,
        onAppearLastItem = model::onAppearLastItem,
    )
}

@Composable
private fun TopicItem(
    topic: LoungeTopic,
    onClick: () -> Unit,
) {
    // Padding comes after clickable, so the click area covers the padded region, and the right
    // padding is zero.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp, 10.dp, 0.dp, 10.dp)
            .fillMaxWidth(),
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
            color = MaterialTheme.colors.textSub,
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = LoungeDateTimeUtils.format(topic.updatedDate),
                color = MaterialTheme.colors.textSub,
                fontSize = 12.sp,
            )
            Text(
                text = stringResource(id = R.string.lounge_comment_count, topic.commentCount),
                color = MaterialTheme.colors.textSub,
                fontSize = 12.sp,
            )
            Text(
                text = stringResource(id = R.string.lounge_like_count, topic.likeCount),
                color = MaterialTheme.colors.textSub,
                fontSize = 12.sp,
            )
            val context = LocalContext.current
            // Rounded up to the nearest ten; from 10,000 on shown in units of ten thousand
            val formattedViewCount = run {
                // Rounds up to a multiple of ten, for example 1234 becomes 1240 and 0 stays 0.
                val viewCount = ceil(topic.viewCount / 10.0) * 10.0
                // The threshold is checked after rounding, so 9995 rounds to 10000 and takes the
                // large branch.
                val formatted = if (viewCount < 10000.0) {
                    viewCount.toInt().toString()
                } else {
                    // Divides by ten thousand, keeps one decimal and truncates: 12345 rounds to
                    // 12350, floor(12.35) gives 12, and divided by 10 that is "1.2". 10000 gives
                    // "1.0", because Double.toString keeps the trailing zero.
                    context.getString(
                        R.string.lounge_view_count_large,
                        (floor(viewCount / 1000.0) / 10.0).toString(),
                    )
                }
                formatted
            }
            Text(
                text = stringResource(id = R.string.lounge_view_count, formattedViewCount),
                color = MaterialTheme.colors.textSub,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Customize-area items are keyed on the whole item and topics on their LoungeTopic; the list and
 * the appear modifier both use this value.
 */
private val ListItem.key: ListItemKey
    get() = when (this) {
        is ListItem.CustomizeArea -> ListItemKey.CustomizeAreaKey(this)
        is ListItem.Topic -> ListItemKey.TopicKey(this.topic)
    }
