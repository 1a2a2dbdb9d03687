/*
 * Renders a category-filtered article list with pull-to-refresh, paging and customize-area cards,
 * driven by a view model through a one-way state and action loop. MitaRoTopScreen collects the
 * view model's state, turns each user gesture into an Action through dispatch, and consumes
 * one-shot Effects for errors and navigation, marking each one handled. It also registers the view
 * model as a lifecycle observer. MitaRoList lays the state out as a lazy list, reports reaching
 * the end and where scrolling stops, and restores the saved position when the category changes.
 * MitaRoItem draws one article row with an optional rank badge and thumbnail.
 */
package com.m3.app.android.feature.mitaro.top

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.mitaro.model.MitaRoArticle
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel.Action as MitaRoTopAction
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel.Effect as MitaRoTopEffect
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel.State as MitaRoTopState
import app.article.view.CategoryRow
import app.article.view.CustomizeAreaCard
import app.article.view.RankBadgeWithLabel
import com.m3.app.android.feature.common.compose.component.NetworkImage
import components.TitleHeader
import converter.PharmacistColumnUrlConverter
import converter.PharmacistColumnUrlConverterEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.filter
import com.m3.app.android.feature.common.compose.theme.SecondaryColor
import com.m3.app.android.feature.common.compose.theme.borderColor

@Composable
fun MitaRoTopScreen(
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (idList: List<MitaRoArticleId>, initialIndex: Int) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    mitaRoUrlConverter: PharmacistColumnUrlConverter = run {
        val context = LocalContext.current
        // The converter is looked up through a Hilt entry point on the application context, and
        // remember keyed on the context keeps that lookup from running again on every
        // recomposition.
        remember(context) {
            EntryPoints.get(context.applicationContext, PharmacistColumnUrlConverterEntryPoint::class.java)
                .mitaRoUrlConverter()
        }
    },
    viewModel: MitaRoTopViewModel = viewModel<MitaRoTopViewModelImpl>()
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // state read here can lag while the screen is in the background.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // Remembering the lambda per viewModel gives children the same function instance across
    // recompositions; a new one is created only when the view model changes.
    val dispatch: (MitaRoTopAction) -> Unit = remember(viewModel) { { viewModel.dispatch(it) } }
    val effects = viewModel.effects

    // The collector is keyed on the effects flow and restarts only if that flow instance changes;
    // filtering on handled skips any effect that reaches it again after it was acted on.
    LaunchedEffect(effects) {
        effects
            .filter { !it.handled }
            .collect {
                // Copying content into a local val lets each when branch smart-cast it to its
                // Effect subtype.
                val content = it.content
                // The snackbar's action only dispatches ClickErrorAction, so what a retry does is
                // decided in the view model.
                when (content) {
                    is MitaRoTopEffect.Error -> showError(
                        content.error,
                        ErrorSnackbarAction { dispatch(MitaRoTopAction.ClickErrorAction) }
                    )

                    is MitaRoTopEffect.ShowCustomizeArea ->
                        navigateToCustomizeArea(content.customizeAreaNavigatable)

                    is MitaRoTopEffect.ShowDetail -> {
                        navigateToDetail(
                            content.idList,
                            content.initialIndex
                        )
                    }
                }
                // The flag is set on the effect object itself, after the navigation or snackbar
                // call, so the filter above drops that same object if it is delivered again.
                it.handled = true
            }
    }

    // ライフサイクルの変化を ViewModel に伝える
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The observer is removed in onDispose, so once the screen leaves composition or the owner's
    // lifecycle changes, the view model stops receiving events from the old lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    Surface {
        // The category controller sits above the list; a tap selects that category's list.
        CategoryRow(
            categoryControllerItems = state.categoryControllerItems,
            onClickCategoryControllerItem = { dispatch(MitaRoTopAction.ClickCategoryControllerItem(it)) },
            content = {
                MitaRoList(
                    state,
                    dispatch,
                    mitaRoUrlConverter
                )
            }
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MitaRoList(
    state: MitaRoTopState,
    dispatch: (MitaRoTopAction) -> Unit,
    mitaRoUrlConverter: PharmacistColumnUrlConverter
) {
    // 表示検知に使うキー。スクロール位置の復元後に更新する
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId.hashCode()) }

    // One list state serves every category, so switching categories relies on listPosition to put
    // the list back where it was.
    val lazyListState = rememberLazyListState()
    // Reaching the last item is reported to the view model as AppearLastListItem and nothing else
    // happens here.
    lazyListState.OnReachLastItem {
        dispatch(MitaRoTopAction.AppearLastListItem)
    }
    // スクロールが終わったときに位置を保存する
    if (lazyListState.isScrollInProgress) {
        // The effect exists only while a scroll is in progress, and keying it on Unit stops it
        // from restarting mid-scroll. When scrolling stops the branch leaves composition and
        // onDispose sends the final position once, e.g. a fling ending on item 12 at offset 40
        // sends ScrollItem(12, 40).
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    MitaRoTopAction.ScrollItem(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }

    // Runs on first composition and again each time the selected category changes; when
    // listPosition is null, the list is not moved and the key is left as it was.
    LaunchedEffect(state.selectedCategoryId) {
        // 初回表示、もしくは初回表示以降 state.categoryIdが更新された場合
        state.listPosition?.let { position ->
            lazyListState.scrollToItem(position.first, position.second)
            // The key changes only after scrollToItem has finished, so appearance checks follow
            // the restored viewport. If the new id's hash code equals the current key, the key
            // stays the same.
            onAppearKey = state.selectedCategoryId.hashCode()
        }
    }

    // The indicator keeps spinning until the view model clears isRefreshing; the refresh callback
    // does nothing but dispatch.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(MitaRoTopAction.PullToRefresh) }
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // The header is item 0, so list item n sits at index n + 1 and the saved
        // firstVisibleItemIndex counts the header; with 20 items the loading row, if shown, is
        // index 21.
        LazyColumn(
            state = lazyListState
        ) {
            item {
                TitleHeader(
                    state.categoryTitle,
                    Modifier.padding(top = 16.dp, bottom = 4.dp)
                )
            }
            // Rows are identified by position only, since no keys are given.
            items(state.listItems.size) { index ->
                when (val listItem = state.listItems[index]) {
                    is MitaRoTopState.ListItem.Article -> {
                        MitaRoItem(
                            item = listItem.item,
                            showTime = listItem.showTime,
                            mitaRoUrlConverter = mitaRoUrlConverter,
                            onClick = { dispatch(MitaRoTopAction.ClickListItem(listItem.item)) },
                            rank = null
                        )
                    }

                    is MitaRoTopState.ListItem.Ca -> {
                        CustomizeAreaCard(
                            listItem.ca,
                            { dispatch(MitaRoTopAction.ClickCustomizeArea(listItem.ca)) },
                            Modifier.onAppear(onAppearKey) {
                                dispatch(MitaRoTopAction.AppearCustomizeArea(listItem.ca))
                            }
                        )
                    }

                    is MitaRoTopState.ListItem.Ranking -> {
                        MitaRoItem(
                            item = listItem.item,
                            showTime = listItem.showTime,
                            mitaRoUrlConverter = mitaRoUrlConverter,
                            onClick = { dispatch(MitaRoTopAction.ClickListItem(listItem.item)) },
                            rank = listItem.rank
                        )
                    }
                }
                // A divider follows every list row, including the last, but not the header or the
                // loading row.
                Divider(thickness = 0.5.dp)
            }
            // While the next articles load, the loading row follows the last row.
            if (state.isLoadingVisible) {
                item(content = MitaRoTopComposables.loadingLambda)
            }
        }
        // Declared after the LazyColumn in the Box, the indicator draws on top of the list at the
        // top centre.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}

@Composable
internal fun MitaRoItem(
    item: MitaRoArticle,
    showTime: Boolean,
    mitaRoUrlConverter: PharmacistColumnUrlConverter,
    onClick: () -> Unit,
    rank: Int?
) {
    // clickable comes before padding, so the padded area is part of the touch target; no end
    // padding is applied to the row.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Article rows pass a null rank, so both the badge and its spacer are left out.
        rank?.let {
            RankBadgeWithLabel(rank = it, modifier = Modifier.fillMaxHeight())
            Spacer(modifier = Modifier.width(10.dp))
        }
        // weight(1f) makes the text column take the width left after the badge and thumbnail are
        // measured.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Titles may run to three lines when a thumbnail is present and two when it is not.
            Text(
                text = item.blockTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (item.thumbnailId != null) 3 else 2
            )
            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The date appears only when showTime is true, while the series title always
                // shows; both align on their text baseline.
                if (showTime) {
                    Text(
                        text = DateTimeUtils.formatDate(item.publishedAt),
                        modifier = Modifier.alignByBaseline(),
                        color = SecondaryColor,
                        fontSize = 12.sp,
                        lineHeight = 1.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Text(
                    text = item.seriesTitle,
                    modifier = Modifier.alignByBaseline(),
                    color = SecondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // A thumbnail is drawn only when thumbnailId is non-null, in a 74 dp wide slot capped at
        // 100 dp high with the image aligned to its end.
        item.thumbnailId?.let { imageId ->
            Spacer(
                modifier = Modifier
                    .width(10.dp)
            )
            Box(
                modifier = Modifier
                    .width(74.dp)
                    .heightIn(min = 0.dp, max = 100.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The address is built for each row by appending the thumbnail id's value to a
                // fixed query.
                val uri = Uri.parse(
                    "https://api.columns.example/pcolumn/v1/thumbnail.jpg?serviceId=YOUR_SERVICE_ID&articleId=" +
                        "${imageId.value}&height=200"
                )
                // The image gets a 0.5 dp outline in the theme's border colour.
                NetworkImage(
                    uri,
                    modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
                )
            }
        }
    }
}
