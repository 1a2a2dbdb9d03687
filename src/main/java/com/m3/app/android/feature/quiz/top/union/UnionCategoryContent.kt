package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.ext.ObserveScrollPosition
import com.m3.app.android.feature.common.compose.ext.ObserveScrollToTop
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.quiz.common.UnionQuestionGroupListItem
import com.m3.app.android.use
import com.m3.app.android.util.collectEvent

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UnionCategoryContent(
    viewModel: UnionCategoryViewModel = viewModel(),
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
) {
    val (uiState, effectFlow, dispatch) = use(viewModel)
    // Effects are collected for as long as effectFlow is the same instance, and each one becomes a
    // single navigation call.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is UnionCategoryViewModel.Effect.OpenCustomizeArea -> {
                    navigateToCustomizeArea(effect.customizeArea)
                }
                is UnionCategoryViewModel.Effect.OpenUnionQuestionGroup -> {
                    navigateToUnionQuestionGroupDetail(QuizUnionQuestionGroupId(effect.id))
                }
            }
        }
    }

    // Key for the onAppear callbacks; refreshed once a saved scroll position has been restored
    var onAppearKey by remember { mutableIntStateOf(uiState.categoryId.hashCode()) }
    val lazyListState = rememberLazyListState()
    // Reaching the top is reported separately from the plain scroll position, as its own action.
    lazyListState.ObserveScrollToTop { dispatch(UnionCategoryViewModel.Action.ScrollToTop) }
    lazyListState.ObserveScrollPosition {
        dispatch(
            UnionCategoryViewModel.Action.ScrollPosition(
                index = lazyListState.firstVisibleItemIndex,
                offset = lazyListState.firstVisibleItemScrollOffset,
            )
        )
    }
    // Keyed on categoryId, so a saved position is restored only when the category changes, not on
    // every recomposition. If scrollPosition is null the list stays at the top and onAppearKey
    // keeps its initial value.
    LaunchedEffect(uiState.categoryId) {
        uiState.scrollPosition?.let {
            lazyListState.scrollToItem(index = it.first, scrollOffset = it.second)
            // Resetting the key after scrollToItem restarts the onAppear callbacks, so
            // ListDisplayed and the customize-area appearance fire against the restored position
            // rather than the first frame.
            onAppearKey = uiState.categoryId.hashCode()
        }
    }
    LazyColumn(
        modifier = Modifier.onAppear(onAppearKey) { dispatch(UnionCategoryViewModel.Action.ListDisplayed) },
        state = lazyListState,
    ) {
        uiState.header?.let {
            stickyHeader(key = "categoryHeader", contentType = "categoryHeader") {
                CategoryHeader(model = it)
            }
        }
        when {
            // The empty row appears only when loading has finished. During the first load the list
            // shows nothing and the full-screen spinner below covers it.
            uiState.items.isEmpty() && !uiState.isLoading -> {
                item(key = "emptyItem", contentType = "emptyItem") {
                    EmptyListItem()
                }
            }
            else -> {
                items(
                    count = uiState.items.size,
                    key = { listItemKey(item = uiState.items[it]) },
                    contentType = { listItemContentType(item = uiState.items[it]) },
                ) {
                    val item = uiState.items[it]
                    when (item) {
                        is UnionCategoryViewModel.UiState.Item.CustomizeAreaItem -> {
                            CustomizeArea(
                                item.customizeArea,
                                { dispatch(UnionCategoryViewModel.Action.CustomizeAreaSettingsClicked(item.customizeArea)) },
                                modifier = Modifier
                                    .onAppear(onAppearKey) { dispatch(UnionCategoryViewModel.Action.CustomizeAreaClicked(item.customizeArea)) },
                            )
                        }
                        is UnionCategoryViewModel.UiState.Item.UnionItem -> {
                            UnionQuestionGroupListItem(
                                model = item.group,
                                onClick = { dispatch(UnionCategoryViewModel.Action.UnionQuestionGroupClicked(item.group.id)) },
                            )
                        }
                    }
                    // Every row, customize area or union item, is followed by a divider, including
                    // the last one.
                    Divider(thickness = 0.5.dp)
                }
                // The paging indicator is appended after the items, so it only shows when there is
                // already content to extend.
                if (uiState.isAdditionalLoading) {
                    item(
                        key = "additionalLoadingIndicator",
                        contentType = "additionalLoadingIndicator"
                    ) {
                        LoadingIndicator()
                    }
                }
            }
        }
    }
    // Drawn after the LazyColumn so it sits on top of the list rather than replacing it.
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
        }
    }
}

/**
 * Keys must be unique within the list. A customize area is keyed by id and type together, so the
 * same id with two types gives two rows; the "ca" and "union" prefixes keep the two item kinds
 * from colliding.
 */
private fun listItemKey(item: UnionCategoryViewModel.UiState.Item) = when (item) {
    is UnionCategoryViewModel.UiState.Item.CustomizeAreaItem -> "listItem:ca:${item.customizeArea.id}:${item.customizeArea.type}"
    is UnionCategoryViewModel.UiState.Item.UnionItem -> "listItem:union:${item.group.id}"
}

private fun listItemContentType(item: UnionCategoryViewModel.UiState.Item) = when (item) {
    is UnionCategoryViewModel.UiState.Item.CustomizeAreaItem -> "ca"
    is UnionCategoryViewModel.UiState.Item.UnionItem -> "union"
}
