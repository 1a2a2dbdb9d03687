/*
 * Draws pharmacist-career search results as a Compose screen driven by SearchResultViewModel.
 * State is read from viewModel.state into the top bar, the order toggle and the job list, and each
 * user gesture goes back as a SearchResultAction through dispatch. One-shot effects from
 * effectFlow are handed to SearchResultEffectCollector, which calls the host callbacks. The view
 * model also observes the screen's lifecycle for as long as the screen is composed.
 * SearchResultList mixes banners into the job cards and ends with a paging spinner, an
 * end-of-results prompt or an empty-result prompt.
 */
package com.m3.app.android.feature.pharmacist_career.search_result

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.JobPosition
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchResultOrder
import com.m3.app.android.feature.common.compose.ext.ObserveLastItem
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.pharmacist_career.R
import com.m3.app.android.feature.pharmacist_career.common.IconText
import com.m3.app.android.feature.pharmacist_career.common.JobPositionCard
import com.m3.app.android.feature.pharmacist_career.ext.formatSearchCondition
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow

@Composable
fun SearchResultScreen(
    viewModel: SearchResultViewModel,
    finishActivity: () -> Unit,
    navigateToDetail: (uri: Uri) -> Unit,
    showError: (error: AppException) -> Unit,
    showSearchCondition: (ValvaRoSearchCondition) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and
    // reading value here makes the whole screen recompose on every new state.
    val state: SearchResultState = viewModel.state.collectAsStateWithLifecycle().value
    val dispatch: (SearchResultAction) -> Unit = viewModel::dispatch

    val effectFlow: Flow<Event<SearchResultEffect>> = viewModel.effectFlow
    // Keyed only on effectFlow, so the collector captures the callbacks passed at first launch;
    // callbacks passed in later recompositions are not used unless the flow instance itself
    // changes.
    LaunchedEffect(effectFlow) {
        val collector = SearchResultEffectCollector(showError, navigateToDetail, showSearchCondition)
        effectFlow.collect { event ->
            if (event.isConsumed.not()) {
                collector.emit(event)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // If the lifecycle owner changes, the view model is removed from the old lifecycle and added
    // to the new one. A newly added observer is brought up to the lifecycle's current state, so
    // the view model receives the events it missed.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = state.searchCondition?.formatSearchCondition() ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { finishActivity() }) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            Column {
                // Each order value both picks the button label and decides which button is drawn
                // as selected.
                val recommendOrder = ValvaRoSearchResultOrder.Recommend
                val latestOrder = ValvaRoSearchResultOrder.Latest
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.search_result_rename_found, state.totalCount),
                        fontSize = 13.sp,
                        lineHeight = 1.5.em,
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    // Tapping a button dispatches OrderChangeAction even when that order is
                    // already selected; the screen does no filtering.
                    SearchResultOrderButton(
                        text = searchResultOrderText(recommendOrder),
                        isSelected = state.order == recommendOrder,
                        onClick = { dispatch(SearchResultAction.OrderChangeAction(ValvaRoSearchResultOrder.Recommend)) },
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    SearchResultOrderButton(
                        text = searchResultOrderText(latestOrder),
                        isSelected = state.order == latestOrder,
                        onClick = { dispatch(SearchResultAction.OrderChangeAction(ValvaRoSearchResultOrder.Latest)) },
                    )
                }

                // weight(1f) gives the list the height left under the order row, so the list
                // scrolls instead of pushing the Column past the screen.
                SearchResultList(
                    isAdditionalLoadingVisible = state.isAdditionalLoadingVisible,
                    isLoadingVisible = state.isLoadingVisible,
                    jobPositions = state.jobPositions,
                    onAppearLastItem = { dispatch(SearchResultAction.FinishAction) },
                    onClick = { jobPosition -> dispatch(SearchResultAction.JobPositionClickAction(jobPosition)) },
                    onClickBanner = { dispatch(SearchResultAction.BannerClickAction) },
                    onClickChangeCondition = { dispatch(SearchResultAction.ChangeConditionAction) },
                    modifier = Modifier.weight(1f),
                )
            }

            // Box stacks its children, so this centered spinner is drawn over the order row and
            // the list while the first load runs.
            if (state.isLoadingVisible) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        strokeWidth = 6.dp,
                    )
                }
            }
        }
    }
}

@Composable
fun SearchResultOrderButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before border, background and padding, so the whole padded chip responds to
    // taps. Selected chips get the f() fill with white text; unselected ones get a white fill with
    // d() text. The border is drawn in both cases.
    Text(
        modifier = Modifier
            .clickable(onClick = onClick)
            .border(BorderStroke(1.dp, MaterialTheme.colors.borderColor), RoundedCornerShape(2.dp))
            .background(
                if (isSelected) MaterialTheme.colors.f() else Color.White,
                RoundedCornerShape(2.dp),
            )
            .padding(vertical = 4.dp, horizontal = 6.dp),
        text = text,
        color = if (isSelected) Color.White else MaterialTheme.colors.d(),
        fontSize = 12.sp,
        lineHeight = 1.5.em,
    )
}

@Composable
fun SearchResultList(
    isAdditionalLoadingVisible: Boolean,
    isLoadingVisible: Boolean,
    jobPositions: List<JobPosition>,
    onAppearLastItem: () -> Unit,
    onClick: (JobPosition) -> Unit,
    onClickBanner: () -> Unit,
    onClickChangeCondition: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remembered list state keeps the scroll position across recompositions and is what
    // ObserveLastItem watches to call onAppearLastItem.
    val listState = rememberLazyListState()
    listState.ObserveLastItem { onAppearLastItem() }
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
    ) {
        // The empty-result prompt and a banner appear only once loading has finished. An empty
        // list that is still loading takes the else branch, adds no cards and shows either the
        // paging spinner or nothing.
        if (jobPositions.isEmpty() && isLoadingVisible.not()) {
            item {
                SearchResultChangeSearchConditionItem(
                    text = stringResource(id = R.string.search_result_no_find),
                    onClick = onClickChangeCondition,
                )
            }

            item {
                SearchResultBanner(onClick = onClickBanner)
            }
        } else {
            // With fewer than four jobs the list shows no banner at all, because the first banner
            // needs index 3.
            if (jobPositions.size < 4) {
                items(jobPositions.size) { index ->
                    JobPositionCard(
                        jobPosition = jobPositions[index],
                        onClick = { onClick(jobPositions[index]) },
                    )
                    Divider(thickness = 0.5.dp)
                }
            } else {
                items(jobPositions.size) { index ->
                    JobPositionCard(
                        jobPosition = jobPositions[index],
                        onClick = { onClick(jobPositions[index]) },
                    )
                    Divider(thickness = 0.5.dp)
                    // A banner follows the fourth item and then every 20 items.
                    if ((index == 3) || (0 == (index - 3) % 20)) {
                        // The banner shares the card's lazy item, so the list holds exactly
                        // jobPositions.size card items and the banner scrolls together with its
                        // card.
                        SearchResultBanner(onClick = onClickBanner)
                        Divider(thickness = 0.5.dp)
                    }
                }
            }

            // The footer shows a spinner while more results are loading; otherwise it shows the
            // end-of-results prompt.
            if (isAdditionalLoadingVisible) {
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
            } else {
                // During the full-screen load the footer is left out, so the end-of-results prompt
                // does not appear under the spinner overlay.
                if (isLoadingVisible.not()) {
                    item {
                        SearchResultChangeSearchConditionItem(
                            text = stringResource(id = R.string.search_result_no_more_load),
                            onClick = onClickChangeCondition,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SearchResultChangeSearchConditionItem(
    text: String,
    onClick: () -> Unit,
) {
    // Both the empty-result case and the end-of-results case use this layout; they differ only in
    // the text passed in, and both link to the same condition change.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 1.5.em,
        )

        Spacer(modifier = Modifier.height(4.dp))

        IconText(
            text = stringResource(id = R.string.search_result_change_condition),
            icon = painterResource(id = R.drawable.ic_search),
            onClick = onClick,
        )
    }
}

@Composable
fun searchResultOrderText(order: ValvaRoSearchResultOrder): String = when (order) {
    ValvaRoSearchResultOrder.Recommend -> stringResource(id = R.string.search_result_order_recommend)
    ValvaRoSearchResultOrder.Latest -> stringResource(id = R.string.search_result_order_latest)
}
