/*
 * Draws the Obrivio top screen from a view model: state is collected and drawn, user actions are
 * sent as ObrivioTop.Event values through dispatch, and one-off ObrivioTop.Effect values become
 * error snackbars or navigation to the detail screen. ObrivioTopScreen connects the view model to
 * the lifecycle, the effects and the caller's callbacks. ObrivioList draws a pull-to-refresh
 * LazyColumn and reports paging, scroll position and refresh requests back through dispatch.
 */
package com.m3.app.android.feature.obrivio.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.util.collectEvent
import app.article.view.ActionButton
import app.article.view.CenteredLoading
import app.article.view.LazyItemTitle
import components.TitleText

/**
 * Effects leave the screen only through navigateToDetail and showError, so the caller decides how
 * navigation and snackbars appear; by default an ObrivioTopViewModelImpl is taken from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun ObrivioTopScreen(
    viewModel: ObrivioTop = viewModel<ObrivioTopViewModelImpl>(),
    navigateToDetail: (
        itemList: List<ObrivioDetailParameter>,
        index: Int,
        projectParameter: ProjectPerformanceParameter,
        categoryId: ObrivioCategoryId,
    ) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so updates are not drawn in the
    // background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, this keeps one lambda instance across recompositions, so the
    // remember(dispatch) lambdas in ObrivioList are not rebuilt.
    val dispatch: (ObrivioTop.Event) -> Unit = remember(viewModel) { viewModel::dispatch }
    val effectFlow = viewModel.effects

    // Starts once per effects flow and is cancelled when the screen leaves composition.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ObrivioTop.Effect.Error -> {
                    showError(
                        effect.error,
                        ErrorSnackbarAction {
                            // The snackbar action sends the same Dismiss event as the close
                            // button.
                            dispatch(ObrivioTop.Event.Dismiss)
                        }
                    )
                }

                is ObrivioTop.Effect.ShowObrivioDetail -> {
                    navigateToDetail(
                        effect.detailParameterList,
                        effect.initialIndex,
                        effect.projectPerformanceParameter,
                        effect.categoryId,
                    )
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // addObserver requires the view model to be a LifecycleObserver; it is removed on dispose, or
    // before being added again if the lifecycle owner changes.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Surface {
        // The category row beside the list of the selected category.
        ObrivioTopListContent(state, dispatch)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ObrivioList(
    state: ObrivioTop.State,
    dispatch: (ObrivioTop.Event) -> Unit,
) {
    // Indices here include the two header items: 0 is the title, 1 the count line and 2 the first
    // message. Saved and restored positions use this same numbering.
    val listState = rememberLazyListState()
    val selectedCategoryId = state.selectedCategoryId

    // ページング処理
    // The view model's Refresh loads the next page of the selected category.
    listState.OnReachLastItem(block = remember(dispatch) { { dispatch(ObrivioTop.Event.Refresh) } })

    // スクロール状態を保持
    if (listState.isScrollInProgress) {
        // The effect enters composition when a scroll starts and leaves when isScrollInProgress
        // turns false. So onDispose runs once per gesture, at its end, and reports where the list
        // stopped; it also runs if the list leaves composition mid-scroll.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    ObrivioTop.Event.ScrollItem(
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }

    // カテゴリが変わったときに保存済みのスクロール位置を復元
    LaunchedEffect(selectedCategoryId) {
        // Runs on first composition and whenever selectedCategoryId changes. A null listPosition
        // leaves the list as it is. A pair such as (5, 120) puts item 5 at the top, scrolled 120
        // pixels past its start.
        state.listPosition?.let { (index, offset) ->
            listState.scrollToItem(index, offset)
        }
    }

    // プルダウンで更新
    val pullRefreshState = rememberPullRefreshState(
        state.isRefreshing,
        onRefresh = remember(dispatch) { {
            // The view model reloads every service's contents on Reload.
            dispatch(ObrivioTop.Event.Reload)
        } }
    )

    // A pull anywhere over the list drives pullRefreshState, and the spinner follows
    // state.isRefreshing.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        // ローディング
        if (state.isLoadingVisible) {
            CenteredLoading(Modifier.fillMaxWidth().fillMaxHeight())
        }

        LazyColumn(
            state = listState,
        ) {
            item {
                // タイトル
                TitleText(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }

            // The count line formats state.categoryTitle into the feature_obrivio_obrivio_count
            // string.
            item {
                LazyItemTitle(
                    title = stringResource(
                        R.string.feature_obrivio_obrivio_count,
                        state.categoryTitle,
                    )
                )
            }

            // メッセージ
            items(
                items = state.listItems,
            ) { listItem ->
                when (listItem) {
                    is ObrivioTop.State.ListItem.Obrivio -> {
                        when (val obrivio = listItem.item) {
                            is ObrivioListItem.Message -> {
                                // A click dispatches ClickMessage with this message, and the view
                                // model decides what follows.
                                ObrivioItemCard(
                                    enabled = obrivio.isRead,
                                    mslPictureUrl = obrivio.pictureUrl,
                                    label = obrivio.serviceLabel,
                                    title = obrivio.title,
                                    totalActionPoint = obrivio.point,
                                    subtitle = obrivio.mslName,
                                    companyName = obrivio.companyName,
                                    onClick = { dispatch(ObrivioTop.Event.ClickMessage(obrivio)) },
                                )
                            }

                            is ObrivioListItem.UnregisteredMessage -> {
                                // Unregistered messages are always drawn with enabled false and
                                // send their own event, so the view model can handle them
                                // separately.
                                ObrivioItemCard(
                                    enabled = false,
                                    mslPictureUrl = obrivio.pictureUrl,
                                    label = obrivio.serviceLabel,
                                    title = obrivio.title,
                                    totalActionPoint = obrivio.point,
                                    subtitle = obrivio.mslName,
                                    companyName = obrivio.companyName,
                                    onClick = { dispatch(ObrivioTop.Event.ClickUnregisteredMessage(obrivio)) },
                                )
                            }
                        }
                    }
                }
                Divider(thickness = 0.5.dp)
            }

            item {
                // As the last list item, the close button appears only after scrolling to the end.
                ActionButton(
                    label = stringResource(R.string.feature_obrivio_close),
                    modifier = Modifier.fillMaxWidth().padding(16.dp, 8.dp, 16.dp, 8.dp),
                    onClick = remember(dispatch) { { dispatch(ObrivioTop.Event.Dismiss) } },
                )
                Divider(thickness = 0.5.dp)
            }
        }

        // Declared after the LazyColumn, so it draws above the list, centred at the top.
        PullRefreshIndicator(
            state.isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
