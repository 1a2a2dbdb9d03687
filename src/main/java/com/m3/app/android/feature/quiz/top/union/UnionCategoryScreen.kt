/*
 * Renders the union category list from the view model's state and turns its one-shot effects into
 * navigation callbacks. Every user action goes through one remembered onEvent that the rows,
 * scroll listeners and appear modifiers share. When the category changes, the list returns to the
 * top and the appear key changes with it.
 */
package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.quiz.model.QuizCustomizeArea
import com.m3.app.android.domain.quiz.model.UnionQuestionGroup
import com.m3.app.android.feature.common.compose.ext.onFinishScroll
import com.m3.app.android.feature.common.compose.ext.onReachLastItem
import modifier.appear

@Composable
fun UnionCategoryContent(
    model: UnionCategoryViewModel = viewModel(),
    navigateToCustomizeArea: (QuizCustomizeArea) -> Unit,
    navigateToUnionQuestionGroupDetail: (UnionQuestionGroup) -> Unit
) {
    // Lifecycle-aware collection, so state is only gathered while the lifecycle is at least
    // started.
    val uiState = model.stateFlow.collectAsStateWithLifecycle().value
    val effectFlow = model.effectFlow
    // Remembered per model, so the handler keeps its identity across recompositions and the click
    // actions built from it receive the same function.
    val onEvent: (UnionCategoryViewModel.UiEvent) -> Unit = remember(model) {
        { event: UnionCategoryViewModel.UiEvent -> model.onEvent(event = event) }
    }
    // Keyed on the flow, so collection starts once and restarts only for a different flow; effects
    // other than the two navigation ones are ignored.
    LaunchedEffect(effectFlow) {
        effectFlow.collect { effect ->
            when (effect) {
                is UnionCategoryViewModel.Effect.NavigateToCustomizeAreaEffect ->
                    navigateToCustomizeArea(effect.customizeArea)
                is UnionCategoryViewModel.Effect.NavigateToUnionQuestionGroupDetailEffect ->
                    navigateToUnionQuestionGroupDetail(effect.unionQuestionGroup)
                else -> Unit
            }
        }
    }
    // Key of the appear tracking, derived from the shown category
    val contentKey = remember { mutableIntStateOf(uiState.categoryId?.hashCode() ?: 0) }
    val state = rememberLazyListState()
    // Reaching the last item and the end of a scroll are both reported as events; the scroll event
    // carries the first visible index at that moment.
    state.onReachLastItem { onEvent(UnionCategoryViewModel.UiEvent.ReachLastItemEvent) }
    state.onFinishScroll {
        onEvent(UnionCategoryViewModel.UiEvent.FinishScrollEvent(state.firstVisibleItemIndex))
    }
    // Runs on first composition and on each category change: the list jumps to item 0 and the key
    // becomes the new id's hash, or 0 for a null id.
    LaunchedEffect(uiState.categoryId) {
        state.scrollToItem(0)
        contentKey.intValue = uiState.categoryId?.hashCode() ?: 0
    }
    // The list and each customize-area row pass contentKey to appear, tying their appear callbacks
    // to the current category.
    LazyColumn(
        modifier = Modifier.appear(contentKey.value) {
            onEvent(UnionCategoryViewModel.UiEvent.AppearEvent)
        },
        state = state
    ) {
        item(content = UnionCategoryComposables.headerLambda)
        // Rows are filtered by type, so customize areas always come before question groups
        // whatever their order in uiState.items.
        items(uiState.items.filterIsInstance<UnionCategoryViewModel.UiState.ListItem.CustomizeAreaItem>()) { item ->
            CustomizeAreaListItem(
                item = item,
                onClick = OnCategoryDetailClickAction(onEvent, item),
                modifier = Modifier.appear(contentKey.value, OnCategoryClickAction(onEvent, item))
            )
        }
        // Rebuilt from the current uiState on each recomposition, so the section title follows the
        // state.
        item(content = UnionCategoryListItemLambda(uiState))
        items(uiState.items.filterIsInstance<UnionCategoryViewModel.UiState.ListItem.UnionQuestionItem>()) { item ->
            UnionQuestionListItem(
                item = item,
                onClick = OnQuestionGroupClickAction(onEvent, item)
            )
        }
        // Appended after the question groups regardless of isLoading.
        item(content = UnionCategoryComposables.itemLambda)
    }
    // While loading, a full-size box centering a 64dp spinner is emitted after the list.
    if (uiState.isLoading) {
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
