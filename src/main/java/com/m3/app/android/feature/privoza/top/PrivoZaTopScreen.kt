/*
 * Shows a category-tabbed, pull-to-refresh list of books, articles, in-house banners and customize
 * areas, all driven by PrivoZaTopViewModel. PrivoZaTopScreen collects the view model's UI state
 * and notice queue and forwards every user gesture to a view model method. It handles the head of
 * the notice queue one notice at a time through privoZaTopNotice, which removes each notice once
 * it has acted on it. PrivoZaTopContent holds no state of its own: it turns the UI state into
 * composables and passes the callbacks down. BookSection and ArticleItem draw a book header and
 * its article rows, and mapToUiModel converts a TopEvent into the list item key type.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import android.net.Uri
import app.article.view.CategoryRow
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.SecondaryColor
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.domain.privoza.model.PrivoZaArticle
import com.m3.app.android.domain.privoza.model.PrivoZaBook
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId

@Composable
fun PrivoZaTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    model: PrivoZaTopViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // and notices are not consumed while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val notices by model.notices.collectAsStateWithLifecycle()
    // These wrappers let the LaunchedEffect below, which is keyed only by the notice, call the
    // newest navigation and error lambdas without restarting when the caller passes new ones.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentShowError by rememberUpdatedState(showError)

    // Only the head of the queue is handled. After removeNotice drops it, the next notice becomes
    // the head and its new key starts a fresh LaunchedEffect, so notices run strictly in queue
    // order.
    notices.firstOrNull()?.let { notice ->
        LaunchedEffect(notice) {
            privoZaTopNotice(
                notice = notice,
                model = model,
                navigateToCustomizeArea = currentNavigateToCustomizeArea,
                navigateToDetail = currentNavigateToDetail,
                showError = currentShowError,
            )
        }
    }

    // Lets the view model follow the screen's lifecycle while it is shown
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the lifecycle, so if the owner changes, the observer is removed from
    // the old lifecycle before it is added to the new one. addObserver needs the view model to be
    // a LifecycleObserver.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose { lifecycle.removeObserver(model) }
    }
    // Each lambda only forwards its arguments to the matching view model method, so the content
    // composable never touches the view model directly.
    PrivoZaTopContent(
        uiState = uiState,
        onAppearInHouseBanner = { model.onAppearInHouseBanner(it) },
        onClickInHouseBanner = { model.onClickInHouseBanner(it) },
        onAppearCustomizeArea = { model.onAppearCustomizeArea(it) },
        onClickCustomizeArea = { model.onClickCustomizeArea(it) },
        onClickCategoryControllerItem = { model.onClickCategoryControllerItem(it) },
        onAppearArticle = { model.onAppearArticle(it) },
        onClickArticle = { model.onClickArticle(it) },
        onPullToRefresh = { model.onPullToRefresh() },
        onScrollList = { offset, lastItemIndex -> model.onScrollList(offset, lastItemIndex) },
        onAppearLastItem = { model.onAppearLastItem() }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrivoZaTopContent(
    uiState: PrivoZaTopUiState,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickCategoryControllerItem: (PrivoZaCategoryId) -> Unit,
    onAppearArticle: (PrivoZaArticle) -> Unit,
    onClickArticle: (PrivoZaArticle) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (offset: Int, lastItemIndex: Int) -> Unit,
    onAppearLastItem: () -> Unit
) {
    // The indicator shows while uiState.isRefreshing is true. A pull calls onPullToRefresh, and
    // the spinner stops only when the view model clears that flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh,
    )
    Surface {
        // The category controller sits above the list of the selected category.
        CategoryRow(
            categoryControllerItems = uiState.categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            content = {
                PrivoZaTopContent(
                    onScroll = onScrollList,
                    onReachLastItem = onAppearLastItem,
                    pullRefreshState = pullRefreshState,
                    uiState = uiState,
                    onBookClick = onClickArticle,
                    onBookAppear = onAppearArticle,
                    onCustomizeAreaClick = onClickCustomizeArea,
                    onCustomizeAreaAppear = onAppearCustomizeArea,
                    onInHouseBannerClick = onClickInHouseBanner,
                    onInHouseBannerAppear = onAppearInHouseBanner,
                )
            }
        )
    }
}

@Composable
fun BookSection(
    book: PrivoZaBook,
    onClick: (PrivoZaArticle) -> Unit,
    onAppear: (PrivoZaArticle) -> Unit,
) {
    Column {
        // Full-width header strip with the book title, drawn above that book's article rows.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFE9E6E6))
                .padding(horizontal = 10.dp, vertical = 5.dp),
            text = book.title,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.5.em
        )
        // Every article row, including the last one, is followed by a thin divider. A book with no
        // articles shows only its header.
        book.articles.forEach { article ->
            ArticleItem(
                article = article,
                onClick = { onClick(article) },
                modifier = Modifier.onAppear { onAppear(article) },
            )
            Divider(thickness = 0.5.dp)
        }
    }
}

@Composable
fun ArticleItem(
    article: PrivoZaArticle,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier is applied before clickable and padding, so the appear tracking wraps
    // the whole row. Because padding comes after clickable, the click area includes the padding.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, end = 0.dp, bottom = 10.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = article.articleTitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = article.seriesTitle,
            fontSize = 12.sp,
            color = SecondaryColor,
            lineHeight = 1.5.em
        )
    }
}

/**
 * For CustomizeArea the whole event is passed on, while the other two cases unwrap their payload.
 */
fun TopEvent.mapToUiModel(): PrivoZaTopItemKey {
    return when (this) {
        is TopEvent.InHouseBanner -> PrivoZaTopItemKey.InHouseBanner(
            inHouseBanner = inHouseBanner
        )

        is TopEvent.CustomizeArea -> PrivoZaTopItemKey.CustomizeArea(this)

        is TopEvent.Book -> PrivoZaTopItemKey.Book(book = book)
    }
}

/**
 * Acts on one notice of the view model (an error or a navigation) and then takes it off the
 * queue, so it is handled once.
 */
internal fun privoZaTopNotice(
    notice: PrivoZaTopEvent,
    model: PrivoZaTopViewModel,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // A ShowError notice carries a snackbar action that retries by starting the same refresh as a
    // pull.
    when (notice) {
        is PrivoZaTopEvent.ShowError -> showError(
            notice.exception,
            ErrorSnackbarAction { model.onPullToRefresh() },
        )
        is PrivoZaTopEvent.NavigateToCustomizeArea -> navigateToCustomizeArea(notice.customizeAreaNavigatable)
        is PrivoZaTopEvent.NavigateToDetail -> navigateToDetail(notice.articleUrl)
    }
    // Removal happens only after the notice has been acted on, and it moves the next notice to the
    // head of the queue.
    model.removeNotice(notice)
}
