/*
 * Renders the Dorranex top screen from a view model that exposes a state flow and a stream of
 * one-off effects. DorranexTopScreen collects the state, turns each effect into a caller-supplied
 * navigation or error callback, and registers the view model as a lifecycle observer. DorranexList
 * draws a pull-to-refresh LazyColumn holding a title, the items, an optional register-all button
 * and a loading overlay, and reports scrolling, paging and taps back as DorranexTopAction values.
 * Each item composable maps one DorranexListItem variant onto a shared row composable and passes
 * its fields and callbacks through unchanged.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CenteredLoading
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState
import com.m3.app.android.util.collectEvent
import components.TitleText

/**
 * Maps an E detail message onto the shared message row, passing alreadyRead and totalActionPoint
 * through; onOpenClick is wired to the MR picture tap, not to a separate control.
 */
@Composable
fun EDetailMessageItem(
    data: DorranexListItem.EDetailMessage,
    onClick: () -> Unit,
    onOpenClick: () -> Unit,
) {
    DorranexTopMessageListItem(
        alreadyRead = data.alreadyRead,
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        totalActionPoint = data.totalActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onOpenClick,
    )
}

/**
 * Maps an unanswered enquete message onto its row, which shows answerEnqueteM3Point instead of an
 * action total; onSubmitClick fires on the MR picture tap.
 */
@Composable
fun EDetailUnansweredEnqueteMessageItem(
    data: DorranexListItem.EDetailUnansweredEnqueteMessage,
    onClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    DorranexTopUnansweredEnqueteMessageListItem(
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        answerEnqueteM3Point = data.answerEnqueteM3Point,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onSubmitClick,
    )
}

/**
 * Maps an unviewed-content message onto its row, which shows viewContentActionPoint;
 * onDismissClick fires on the MR picture tap.
 */
@Composable
fun EDetailUnviewedContentMessageItem(
    data: DorranexListItem.EDetailUnviewedContentMessage,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    DorranexTopUnviewedContentMessageListItem(
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        viewContentActionPoint = data.viewContentActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onDismissClick,
    )
}

/**
 * Shows an MR profile as a header row; serviceLabel is passed as the row's title, and onOpenClick
 * fires on the picture tap.
 */
@Composable
fun MrProfileItem(
    data: DorranexListItem.MrProfile,
    onClick: () -> Unit,
    onOpenClick: () -> Unit,
) {
    // The profile's picture address is a java.net.URI; the row takes an android Uri.
    MrHeaderRow(
        mrPictureUrl = android.net.Uri.parse(data.mrPictureUrl.toString()),
        mrName = data.mrName,
        companyName = data.companyName,
        mrTitle = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onOpenClick,
    )
}

/**
 * Builds the scrolling list for the current state. Every gesture becomes a dispatched action,
 * while paging, saving the scroll position and restoring it all work through one shared
 * lazyListState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DorranexList(
    state: DorranexTopState,
    dispatch: (DorranexTopAction) -> Unit,
) {
    // Key that restarts every row's appear effect. It starts from the selected category's hash, or
    // 0 when no category is selected, so a new key means a category whose rows should report
    // AppearCustomizeArea again.
    val onAppearKey = remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    // Remembered across recompositions and shared by the last-item, scroll-save and restore
    // effects below, so all three see the same position.
    val lazyListState = rememberLazyListState()

    // Asks for the next page once the last item is reached.
    lazyListState.OnReachLastItem(block = remember(dispatch) { { dispatch(DorranexTopAction.AppearLastListItem) } })

    // Saves the scroll position once scrolling stops.
    if (lazyListState.isScrollInProgress) {
        // This effect enters composition when a scroll starts and is disposed when
        // isScrollInProgress turns false, so the position is reported once per scroll, at the
        // moment it stops.
        DisposableEffect(Unit) {
            // The lambda must return the DisposableEffectResult, so this helper's result supplies
            // the dispose step that runs when scrolling ends and this branch leaves composition.
            ListScrollPositionEffect(dispatch, lazyListState)
        }
    }

    // Restores the saved scroll position when the category changes.
    LaunchedEffect(state.selectedCategoryId) {
        // With no saved position the list keeps its current offset, and the key below is left
        // alone, so rows are not asked to report again.
        state.listPosition?.let { (index, offset) ->
            lazyListState.scrollToItem(index, offset)
            // Runs only when a position was saved. For example, a selected category whose id
            // hashes to 42 sets the key to 42, and a null category sets it to 0. If the new value
            // equals the old one, the state does not change and the rows' effects do not restart.
            onAppearKey.intValue = state.selectedCategoryId?.hashCode() ?: 0
        }
    }

    // The indicator keeps spinning while state.isRefreshing is true, until the view model clears
    // it; the remembered lambda keeps onRefresh stable across recompositions.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = remember(dispatch) { { dispatch(DorranexTopAction.PullToRefresh) } },
    )

    // pullRefresh on the Box lets a drag anywhere over the list start a refresh. The indicator and
    // the overlay are declared after the list, so they draw on top of it.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = lazyListState) {
            // The title is lazy item 0, so list item i sits at lazy index i + 1; the index passed
            // to scrollToItem above counts the title too.
            item {
                TitleText(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }
            // Each row and its content type are looked up by index in state.listItems through
            // helpers in this package. onAppearKey is handed to the rows so they can key their
            // appear effects on it.
            items(
                count = state.listItems.size,
                contentType = DorranexListItemContentType(DorranexListNoContentType, state.listItems),
            ) { index -> DorranexListItemContent(state.listItems, dispatch, onAppearKey).invoke(this, index) }
            // The button registers every unregistered MR of the category; it is shown only for
            // the unregistered category.
            if (state.isRegisterAllVisible) {
                item {
                    // Remembered per dispatch so the button receives the same click lambda on
                    // every recomposition.
                    RegisterAllMrButton(
                        onClick = remember(dispatch) { { dispatch(DorranexTopAction.ClickRegisterAll) } },
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
        }

        // Centered on the top edge of the Box, above the title item.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )

        // While visible, the overlay fills the whole Box on top of the list and the indicator.
        if (state.isLoadingVisible) {
            CenteredLoading(Modifier.fillMaxWidth().fillMaxHeight())
        }
    }
}

/**
 * Wires the view model to the caller's navigation: state drives the UI, effects become calls to
 * the supplied navigation and error callbacks, and every UI event goes back through dispatch. By
 * default the view model is a DorranexTopViewModelImpl obtained from the viewModel() factory.
 */
@Composable
fun DorranexTopScreen(
    viewModel: DorranexTopContract = viewModel<DorranexTopViewModelImpl>(),
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (
        parameters: List<DorranexMessageDetailParameter>,
        initialIndex: Int,
        projectPerformanceParameter: ProjectPerformanceParameter,
        categoryId: DorranexCategoryId?,
    ) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects
    // Remembered per view model so the children get the same function reference on every
    // recomposition.
    val dispatch: (DorranexTopAction) -> Unit = remember(viewModel) { viewModel::dispatch }

    // Keyed on the effects stream: collection starts once and restarts only if the view model
    // hands out a different stream.
    LaunchedEffect(effects) {
        // The error branch attaches a dismiss action built from dispatch. The other branches only
        // forward the effect's fields to the matching callback.
        effects.collectEvent { effect ->
            when (effect) {
                is DorranexTopEffect.Error -> showError(effect.error, ErrorSnackbarAction(DismissAction(dispatch)))

                is DorranexTopEffect.ShowCustomizeArea -> navigateToCustomizeArea(effect.customizeArea)

                is DorranexTopEffect.ShowMessageDetail -> navigateToDetail(
                    effect.parameters,
                    effect.initialIndex,
                    effect.projectPerformanceParameter,
                    effect.categoryId,
                )

                is DorranexTopEffect.ShowMrMessageList -> navigateToMrMessageList(effect.mrProfile)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model observes the lifecycle itself (it logs the page view on resume). Keyed on the
    // lifecycle so the observer is moved if the owner changes.
    DisposableEffect(lifecycle) {
        // Lifecycle delivers the events up to the current state to a newly added observer, so the
        // view model still receives ON_RESUME when the screen is already resumed.
        lifecycle.addObserver(viewModel)
        // Removing the observer on dispose stops the lifecycle from holding and calling the view
        // model after the screen leaves composition.
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    Surface {
        // Builds the category list content from state and dispatch and invokes it straight away
        // inside the Surface.
        DorranexTopCategoryListLambda(state, dispatch).invoke()
    }
}

/**
 * Maps a recommended message onto the message row, which receives the read flag; onDismissClick is
 * wired to the MR picture tap.
 */
@Composable
fun RecommendMessageItem(
    data: DorranexListItem.RecommendMessage,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    DorranexTopMessageListItem(
        alreadyRead = data.alreadyRead,
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        totalActionPoint = data.totalActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onDismissClick,
    )
}

/**
 * Maps an unregistered E message onto the unregistered row, passing the action point total but no
 * read flag.
 */
@Composable
fun UnregisteredEDetailMessageItem(
    data: DorranexListItem.UnregisteredEDetailMessage,
    onClick: () -> Unit,
) {
    // Unregistered messages take only an item click and offer no picture callback. E and V
    // variants share this row.
    DorranexTopUnregisteredListItem(
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        totalActionPoint = data.totalActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
    )
}

/**
 * Maps an unregistered V message onto the same unregistered row with the same fields as the E
 * variant.
 */
@Composable
fun UnregisteredVDetailMessageItem(
    data: DorranexListItem.UnregisteredVDetailMessage,
    onClick: () -> Unit,
) {
    DorranexTopUnregisteredListItem(
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        totalActionPoint = data.totalActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
    )
}

/**
 * Maps a V detail message onto the same row fields as EDetailMessageItem; onOpenClick is the
 * picture tap.
 */
@Composable
fun VDetailMessageItem(
    data: DorranexListItem.VDetailMessage,
    onClick: () -> Unit,
    onOpenClick: () -> Unit,
) {
    // V and E detail messages share the message row, which receives the read flag.
    DorranexTopMessageListItem(
        alreadyRead = data.alreadyRead,
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        totalActionPoint = data.totalActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onOpenClick,
    )
}

/**
 * Maps a V unanswered enquete message onto the same row as the E variant, with onOpenClick on the
 * picture tap.
 */
@Composable
fun VDetailUnansweredEnqueteMessageItem(
    data: DorranexListItem.VDetailUnansweredEnqueteMessage,
    onClick: () -> Unit,
    onOpenClick: () -> Unit,
) {
    DorranexTopUnansweredEnqueteMessageListItem(
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        answerEnqueteM3Point = data.answerEnqueteM3Point,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onOpenClick,
    )
}

/**
 * Maps a V unviewed-content message onto the same row as the E variant, passing
 * viewContentActionPoint; onDismissClick is the picture tap.
 */
@Composable
fun VDetailUnviewedContentMessageItem(
    data: DorranexListItem.VDetailUnviewedContentMessage,
    onClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    DorranexTopUnviewedContentMessageListItem(
        mrPictureUrl = data.mrPictureUrl,
        title = data.title,
        viewContentActionPoint = data.viewContentActionPoint,
        mrName = data.mrName,
        companyName = data.companyName,
        serviceLabel = data.serviceLabel,
        onClickItem = onClick,
        onClickMrPicture = onDismissClick,
    )
}
