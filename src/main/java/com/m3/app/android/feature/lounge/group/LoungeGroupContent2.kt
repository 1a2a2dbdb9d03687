/*
 * Renders the lounge group screen as one lazy list driven by uiState.listItems, picking a section
 * composable for each item kind and forwarding clicks to the callbacks the class holds. The class
 * is itself a composable function of the padding its caller passes in. That padding is applied to
 * the list as outer padding, while the bottom navigation-bar inset becomes content padding.
 * Reaching the end of the list calls onLoadMore, and while uiState.isLoading is set a large
 * centered spinner is emitted after the list.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.ext.onReachLastItem
import app.lounge.LoungeTopic

/**
 * Every callback is a constructor value, so replacing one needs a new instance; the per-item
 * lambdas built from them are remembered inside invoke.
 */
class LoungeGroupContent2(
    val onLoadMore: () -> Unit,
    val uiState: LoungeGroupUiState,
    val onJoinClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onHeaderClick: () -> Unit,
    val onRetryClick: () -> Unit,
    val onCustomizeAreaClick: (CustomizeArea) -> Unit,
    val onCustomizeAreaEdit: (CustomizeArea) -> Unit,
    val onTopicClick: (LoungeTopic) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Remembered so the scroll position survives recomposition; the same state object receives
        // the load-more hook and drives the LazyColumn below.
        val listState = rememberLazyListState()
        listState.onReachLastItem { onLoadMore() }

        // Only the bottom navigation-bar inset is used, and it is given as content padding rather
        // than a modifier, so rows scroll under the bar yet the last row can still scroll clear of
        // it.
        val contentPadding = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = padding),
            state = listState,
            contentPadding = contentPadding,
        ) {
            // Keys must be unique across the whole list, since LazyColumn rejects duplicates; they
            // also keep each row's remembered state with its item when rows are inserted or
            // removed, and contentType lets rows of one type reuse each other's composition.
            items(
                items = uiState.listItems,
                key = { item ->
                    when (item) {
                        is LoungeGroupListItem.GroupHeaderItem -> item.key
                        is LoungeGroupListItem.PrivateTopicItem -> item.key
                        is LoungeGroupListItem.CustomizeAreaItem -> item.key
                        is LoungeGroupListItem.TopicItem -> item.key
                        is LoungeGroupListItem.AdditionalLoadingItem -> item.key
                    }
                },
                contentType = { item ->
                    item.type
                },
                itemContent = { item ->
                    when (item) {
                        is LoungeGroupListItem.GroupHeaderItem -> GroupHeaderSection(
                            modifier = Modifier.padding(all = 16.dp),
                            uiState = uiState.group,
                            onHeaderClick = onHeaderClick,
                            onJoinClick = onJoinClick,
                        )
                        is LoungeGroupListItem.PrivateTopicItem -> PrivateTopicSection(
                            modifier = Modifier.padding(all = 16.dp),
                            uiState = uiState.group,
                            onSettingsClick = onSettingsClick,
                        )
                        is LoungeGroupListItem.CustomizeAreaItem -> {
                            // Remembered per customizeArea so the section gets the same lambda
                            // across recompositions until that area changes; the area's value is
                            // read only when the click happens.
                            val onEdit = remember(item.customizeArea) {
                                { onCustomizeAreaEdit(item.customizeArea.value) }
                            }
                            val onDetail = remember(item.customizeArea) {
                                { onCustomizeAreaClick(item.customizeArea.value) }
                            }

                            CustomizeAreaSection(
                                modifier = Modifier.padding(all = 16.dp),
                                uiState = item.customizeArea,
                                onEdit = onEdit,
                                onDetail = onDetail,
                            )
                        }
                        is LoungeGroupListItem.TopicItem -> {
                            // Named apart from the constructor callback it wraps; keying on
                            // item.topic yields a new lambda only when the topic changes.
                            val onTopicClick2 = remember(item.topic) {
                                { onTopicClick(item.topic.value) }
                            }

                            TopicListSection(
                                uiState = item.topic,
                                onTopicClick = onTopicClick2,
                            )
                        }
                        is LoungeGroupListItem.AdditionalLoadingItem -> {
                            // fillParentMaxWidth makes the row as wide as the list itself, so the
                            // padded spinner is centered across the full width.
                            Row(
                                modifier = Modifier
                                    .fillParentMaxWidth()
                                    .wrapContentHeight(Alignment.CenterVertically),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center,
                                content = {
                                    CircularProgressIndicator(
                                        modifier = Modifier.padding(all = 24.dp),
                                    )
                                },
                            )
                        }
                    }
                },
            )
        }

        // The list stays composed during loading, so its scroll position and item state persist
        // while this box is shown.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(size = 64.dp),
                    strokeWidth = 6.dp,
                )
            }
        }
    }
}
