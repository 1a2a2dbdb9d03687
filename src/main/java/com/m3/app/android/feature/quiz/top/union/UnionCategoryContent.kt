/*
 * Renders a view model's list state as a lazy column and turns its one-shot effects into the two
 * navigation callbacks. User actions, scroll stops and reaching the list bottom are all passed
 * back to the view model as events through one dispatch function. The view model stores the scroll
 * position when scrolling stops, and the list returns to it when a category is shown. A
 * full-screen spinner covers first loads, and a trailing indicator covers loading of further
 * pages. A private row composable draws each question group.
 */
package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.LoadingIndicator
import app.quiz.result.QuizUnionQuestionGroup
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.util.collectEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * The quiz top's union category: its question groups with customize areas mixed in; the next page
 * is loaded when the last row appears, and the scroll position is kept per category.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UnionCategoryContent(
    viewModel: UnionCategoryViewModel = viewModel(),
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
) {
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // Remembered per view model, so the same function reference is reused across recompositions
    // and the lambdas that capture it stay equal; a new view model gives a new reference.
    val dispatch: (UnionCategoryViewModel.UiEvent) -> Unit = remember(viewModel) { viewModel::dispatch }
    val effectFlow = viewModel.effects
    // Keyed on the effects flow, so collection restarts only if that flow instance changes; each
    // effect becomes exactly one navigation call.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is UnionCategoryViewModel.UiEffect.ShowCustomizeArea -> navigateToCustomizeArea(effect.ca)
                is UnionCategoryViewModel.UiEffect.ShowUnionQuestionGroupDetail ->
                    navigateToUnionQuestionGroupDetail(effect.unionQuestionGroupId)
            }
        }
    }

    // Key for the onAppear callbacks; refreshed once a saved scroll position has been restored
    var onAppearKey by remember { mutableIntStateOf(uiState.categoryId.hashCode()) }
    val lazyListState = rememberLazyListState()
    // Keyed on categoryId, so the saved position of a category is restored when it is shown.
    LaunchedEffect(uiState.categoryId) {
        // listPosition holds the index first and the pixel offset second; for example (5, 120)
        // makes item 5 the first visible row, scrolled 120 px into it. The index counts the sticky
        // header and the empty row as items, the same way firstVisibleItemIndex counts them when
        // the position is saved.
        lazyListState.scrollToItem(index = uiState.listPosition.first, scrollOffset = uiState.listPosition.second)
        // Resetting the key after scrollToItem restarts the onAppear callbacks, so
        // Appear and the customize-area appearance fire against the restored position
        // rather than the first frame.
        onAppearKey = uiState.categoryId.hashCode()
    }
    LaunchedEffect(lazyListState) {
        // snapshotFlow emits the current value first, and that value is false before any scroll,
        // so one ScrollList is sent at start, then another each time a scroll ends.
        snapshotFlow { lazyListState.isScrollInProgress }
            .filter { !it }
            .collect {
                // The position is read when the scroll stops, not on each frame, so the view model
                // gets one update per gesture.
                dispatch(
                    UnionCategoryViewModel.UiEvent.ScrollList(
                        index = lazyListState.firstVisibleItemIndex,
                        offset = lazyListState.firstVisibleItemScrollOffset,
                    )
                )
            }
    }
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            val info = lazyListState.layoutInfo
            // totalItemsCount includes the header, the empty row and the paging indicator; with a
            // header and 20 rows the total is 21, and this is true once index 20 is visible. An
            // empty list is never counted as reaching the bottom.
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
            .distinctUntilChanged()
            .filter { it }
            .collect { dispatch(UnionCategoryViewModel.UiEvent.AppearLastListItem) }
    }
    // The onAppear key is passed in, so changing onAppearKey makes the Appear callback run again.
    LazyColumn(
        modifier = Modifier.onAppear(onAppearKey) { dispatch(UnionCategoryViewModel.UiEvent.Appear) },
        state = lazyListState,
    ) {
        uiState.headerTitle?.let {
            // stickyHeader is the experimental API that the OptIn on this function covers; the
            // constant key keeps the header's identity across updates.
            stickyHeader(key = "categoryHeader", contentType = "categoryHeader") {
                CategoryHeader(title = it)
            }
        }
        // The empty row appears only when loading has finished.
        if (uiState.listItems.isEmpty() && !uiState.isLoading) {
            item(key = "emptyItem") {
                Text(
                    text = stringResource(R.string.quiz_top_union_empty),
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                    color = MaterialTheme.colors.secondaryColor,
                )
            }
        }
        // No key is given, so rows are identified by position, and inserting customize areas
        // shifts the identity of every row after them.
        items(items = uiState.listItems) { item ->
            when (item) {
                is UnionCategoryViewModel.State.ListItem.Ca -> CustomizeArea(
                    item.ca,
                    { dispatch(UnionCategoryViewModel.UiEvent.ClickCustomizeArea(item.ca)) },
                    modifier = Modifier
                        .onAppear(onAppearKey) { dispatch(UnionCategoryViewModel.UiEvent.AppearCustomizeArea(item.ca)) },
                )
                is UnionCategoryViewModel.State.ListItem.UnionItem -> UnionQuestionGroupListItem(
                    group = item.unionQuestionGroup,
                    onClick = { dispatch(UnionCategoryViewModel.UiEvent.ClickUnionQuestionGroup(item.unionQuestionGroup.id)) },
                )
            }
            // Every row, customize area or union item, is followed by a divider.
            Divider(thickness = 0.5.dp)
        }
        // The paging indicator is appended after the items.
        if (uiState.isAdditionalLoading) {
            item(key = "additionalLoadingIndicator") { LoadingIndicator() }
        }
    }
    // Emitted after the list in the same parent, and shown only while isLoading is true, which is
    // also when the empty row stays hidden.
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
 * One question group row: the bold title is limited to two lines, and the second line shows the
 * cleared label for an answered group or the service name for one not yet answered.
 */
@Composable
private fun UnionQuestionGroupListItem(
    group: QuizUnionQuestionGroup,
    onClick: () -> Unit,
) {
    // The click area covers the full width, including the padding, because clickable is applied
    // before padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Text(text = group.title, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 2)
        Text(
            text = if (group.answered) {
                stringResource(R.string.quiz_top_latest_quiz_cleared)
            } else {
                group.serviceName
            },
            color = MaterialTheme.colors.secondaryColor,
            fontSize = 12.sp,
        )
    }
}
