/*
 * Shows the top screen of a job-search feature as a pull-to-refresh list and connects it to a view
 * model. State flows down from the view model into the list, and each user action becomes an Event
 * passed to dispatch. The view model answers some events with one-off Effects, which the screen
 * turns into calls on caller-supplied navigation and error callbacks. The view model also observes
 * the host lifecycle while the screen is in composition.
 */
package com.m3.app.android.feature.valvaro.top

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel.Effect
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel.Event
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel.State
import com.m3.app.android.util.collectEvent
import app.article.view.CustomizeAreaCard
import app.article.view.TitledSection
import com.m3.app.android.feature.common.compose.modifier.onAppear
import searchcondition.toSearchParams
import app.ui.career.IconTextButton
import app.ui.career.drawJobPositionCard

/**
 * Holds no navigation logic of its own: every destination is reached through a lambda supplied by
 * the caller, chosen by the Effect the view model emits.
 */
@Composable
fun ValvaRoTopScreen(
    viewModel: ValvaRoTopViewModel = viewModel<ValvaRoTopViewModelImpl>(),
    navigateToCustomizeArea: (hasDetailUrl: HasDetailUrl) -> Unit,
    navigateToDetail: (Uri) -> Unit,
    navigateToPremiumLp: (
        input: ValvaRoPremiumLpFormInputParameter,
        campaign: String,
    ) -> Unit,
    navigateToSearchCondition: () -> Unit,
    navigateToSearchResult: (ValvaRoPscId?, ValvaRoSearchCondition) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new State recomposes the
    // content.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, so children get the same function reference across recompositions
    // unless the view model instance changes.
    val dispatch: (Event) -> Unit = remember(viewModel) { viewModel::dispatch }
    val effectFlow = viewModel.effects

    // The collector restarts only if a different effects flow object appears, and it runs for as
    // long as this composable stays in composition.
    LaunchedEffect(key1 = effectFlow) {
        effectFlow.collectEvent { value: Effect ->
            when (value) {
                // Each Effect maps to one callback. For Error, the snackbar action sends
                // ClickErrorAction back through dispatch, so the view model decides what tapping
                // it does.
                Effect.ShowSearchCondition -> navigateToSearchCondition()
                is Effect.ShowSearchResult -> navigateToSearchResult(value.pscId, value.searchCondition)
                is Effect.ShowDetail -> navigateToDetail(value.url)
                is Effect.ShowPremiumLp -> navigateToPremiumLp(value.inputParameter, value.campaignParameter)
                is Effect.ShowCustomizeArea -> navigateToCustomizeArea(value.ca)
                is Effect.Error -> showError(value.error, ErrorSnackbarAction(action = { dispatch(Event.ClickErrorAction) }))
            }
        }
    }

    // Ties the view model to the screen's lifecycle: it logs the page view on every resume.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // addObserver needs a LifecycleObserver, so the view model must be one. If the lifecycle owner
    // changes, the old registration is removed before the new one is added.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    // Surface supplies the themed background and content color behind the list.
    Surface { TopScreenListContent(state = state, onEvent = dispatch) }
}

/**
 * The opt-in is required because the Material pull-refresh APIs used below are experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValvaRoList(
    state: State,
    dispatch: (Event) -> Unit,
) {
    // Starts as the hash of the selected category id and is set to the same hash again once a
    // saved position has been restored.
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId.hashCode()) }
    val listState = rememberLazyListState()

    // スクロールが止まったタイミングで位置を通知する
    if (listState.isScrollInProgress) {
        // This effect enters composition when a scroll starts and leaves when it stops, so
        // onDispose runs once with the final position. For example, a fling ending on item 12 at
        // 30 px sends ScrollItem(index = 12, offset = 30).
        DisposableEffect(Unit) {
            onDispose {
                dispatch(Event.ScrollItem(index = listState.firstVisibleItemIndex, offset = listState.firstVisibleItemScrollOffset))
            }
        }
    }

    // Runs again on every category change. A null listPosition leaves the scroll where it is,
    // while a pair of (8, 40) puts item 8 first with a 40 px offset.
    LaunchedEffect(key1 = state.selectedCategoryId) {
        state.listPosition?.let {
            listState.scrollToItem(index = it.first, scrollOffset = it.second)
            onAppearKey = state.selectedCategoryId.hashCode()
        }
    }

    // The spinner stays visible until the view model clears isRefreshing, because onRefresh only
    // dispatches and never changes that flag itself.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(Event.PullToRefresh) },
    )
    // pullRefresh reads nested scroll from the LazyColumn, so an overscroll at the top drives the
    // refresh indicator.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState) {
            item {
                val text =
                    when {
                        // The generic description is shown when there is no user or a latest
                        // search exists. Only a logged-in user with no saved search gets the
                        // greeting with name and honorific.
                        state.user == null || state.latestSearchCondition != null -> {
                            stringResource(R.string.feature_pharmacist_career_search_condition_description)
                        }
                        else -> {
                            val userName = stringResource(id = R.string.feature_certified_pharmacist_user_name, state.user.name, state.user.honorific)
                            stringResource(id = R.string.feature_pharmacist_career_success_login, userName)
                        }
                    }
                SectionTitle(title = text)
            }

            // Emitted only when a latest search exists, and its parameters are cut to one
            // ellipsized line.
            state.latestSearchCondition?.let { condition ->
                item {
                    val text = stringResource(id = R.string.feature_pharmacist_career_refine_list, condition.toSearchParams())
                    Text(
                        text = text,
                        modifier = Modifier.padding(8.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // Sends the same ClickBanner event as the image button at the bottom of the list.
            item {
                IconTextButton(
                    text = stringResource(R.string.feature_pharmacist_career_info_banner),
                    painter = painterResource(id = R.drawable.ic_launcher_foreground),
                    modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                    onClick = { dispatch(Event.ClickBanner) },
                )
            }

            // One row per saved search history, each with a thin divider below it.
            items(state.searchConditionHistories) { history ->
                HistoryRow(
                    history = history,
                    onClick = { dispatch(Event.ClickHistory(history = history)) },
                )
                Divider(thickness = 0.5.dp)
            }

            item {
                TitledSection(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }

            item {
                // The top and bottom search buttons send different events, so the view model can
                // tell which one was tapped.
                SearchCountHeader(count = state.jobPositionCount, onClickSearchButton = { dispatch(Event.ClickTopSearchCondition) })
            }

            // Items are built by index so the fifth card (index 4) can be found. With only three
            // positions, the middle area is never shown.
            items(state.recommendedJobPositions.size) { index ->
                val item = state.recommendedJobPositions[index]
                drawJobPositionCard(
                    jobPosition = item,
                    onClick = { dispatch(Event.ClickJobPosition(jobPosition = item)) },
                )
                Divider(thickness = 0.5.dp)
                // 5件目の後に中間のカスタマイズエリアを表示
                if (index == 4 && state.middleCustomizeArea != null) {
                    // onAppear reports an impression through AppearCustomizeArea, separately from
                    // the click event.
                    CustomizeAreaCard(
                        customizeArea = state.middleCustomizeArea,
                        modifier = Modifier.onAppear { dispatch(Event.AppearCustomizeArea(ca = state.middleCustomizeArea)) },
                        onClick = { dispatch(Event.ClickCustomizeArea(ca = state.middleCustomizeArea)) },
                    )
                    Divider(thickness = 0.5.dp)
                }
            }

            // The bottom area is a single item placed after all the recommended positions.
            if (state.bottomCustomizeArea != null) {
                item {
                    CustomizeAreaCard(
                        customizeArea = state.bottomCustomizeArea,
                        modifier = Modifier.onAppear { dispatch(Event.AppearCustomizeArea(ca = state.bottomCustomizeArea)) },
                        onClick = { dispatch(Event.ClickCustomizeArea(ca = state.bottomCustomizeArea)) },
                    )
                    Divider(thickness = 0.5.dp)
                }
            }

            // More of the latest search's positions are read on its search result.
            if (state.recommendedJobPositionsReadableMore) {
                // Shown only while the state flag says more positions can be read.
                item {
                    ReadMoreButton(onClick = { dispatch(Event.ClickReadMore) })
                }
            }

            item {
                ActionButton(onClick = { dispatch(Event.ClickBottomSearchCondition) })
            }

            // Each banner area reports both its appearance and its clicks, keyed by the area
            // object itself.
            items(state.bannerCustomizeAreas) { customizeArea ->
                CustomizeAreaCard(
                    customizeArea = customizeArea,
                    modifier = Modifier.onAppear { dispatch(Event.AppearCustomizeArea(ca = customizeArea)) },
                    onClick = { dispatch(Event.ClickCustomizeArea(ca = customizeArea)) },
                )
                Divider(thickness = 0.5.dp)
            }

            item {
                ImageButton(onClick = { dispatch(Event.ClickBanner) })
            }
        }

        // Drawn after the LazyColumn inside the Box, so it sits above the list, pinned at the top
        // center.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
