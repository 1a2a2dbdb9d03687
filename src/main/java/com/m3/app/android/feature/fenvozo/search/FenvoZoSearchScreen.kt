/*
 * Builds the Compose UI for a medicine search screen. FenvoZoSearchScreen collects state and
 * one-off events from FenvoZoSearchViewModel and passes every user action back to it as a method
 * reference. It renders SearchScaffold, whose top bar and body share one focus manager and one
 * focus requester. The other composables are list sections: browsing history with classifications,
 * past searches, and paged results. The view model also observes the lifecycle only while the
 * screen is in composition.
 */
package com.m3.app.android.feature.fenvozo.search

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.career.IconTextButton
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import app.fenvozo.summary.FenvoZoBrowsingHistory
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import app.fenvozo.summary.FenvoZoSearchResult
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import app.ui.ColoredDivider
import theme.LocalAppColors

/**
 * Lists browsing history first, then each major classification as a header followed by its minor
 * classifications. For example, two majors holding 3 and 2 minors give 2 headers and 5 tappable
 * rows. A tap always reports the minor classification, never the major.
 */
@Composable
fun BrowsingHistoriesAndCategories(
    browsingHistories: List<FenvoZoBrowsingHistory>,
    categories: List<FenvoZoMajorTherapeuticClassification>,
    onClickBrowsingHistory: (FenvoZoBrowsingHistory) -> Unit,
    onClickCategory: (FenvoZoMinorTherapeuticClassification) -> Unit,
) {
    // This is a plain scrolling Column, not a lazy list, so every row is composed at once. The
    // bottom system-bar inset keeps the last row above the navigation bar.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        Column {
            FenvoZoSearchTitle(stringResource(R.string.fenvozo_search_browsing_history_title))
            browsingHistories.forEach { history ->
                FenvoZoSearchHistoryItem(history) { onClickBrowsingHistory(history) }
            }
            FenvoZoSearchTitle(stringResource(R.string.fenvozo_search_classification_title))
            categories.forEach { category ->
                FenvoZoSearchSectionHeader(category.name, Modifier.padding(vertical = 8.dp))
                category.minorTherapeuticClassifications.forEach { classification ->
                    FenvoZoClassificationItem(classification) { onClickCategory(classification) }
                }
            }
        }
    }
}

/**
 * Stateless shell that wires callbacks into the app bar and body, so it can be previewed or tested
 * without a view model.
 */
@Composable
fun SearchScaffold(
    uiState: FenvoZoSearchUiState,
    finish: () -> Unit,
    onChangeIsSearchFieldFocused: (Boolean) -> Unit,
    onChangeQuery: (String) -> Unit,
    onClickBrowsingHistory: (FenvoZoBrowsingHistory) -> Unit,
    onClickCategory: (FenvoZoMinorTherapeuticClassification) -> Unit,
    onClickSearchHistory: (FenvoZoSearchHistory) -> Unit,
    onClickDeleteSearchHistory: (FenvoZoSearchHistory) -> Unit,
    onClickFilter: () -> Unit,
    onClickSearchResult: (FenvoZoMedicine) -> Unit,
    onSearch: () -> Unit,
    onAppearLastSearchResultItem: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so the app bar keeps the same requester across recompositions; a new instance on
    // every pass would lose the attachment to the field.
    val focusRequester: FocusRequester = remember { FocusRequester() }

    Scaffold(
        backgroundColor = LocalAppColors.current.background,
        topBar = {
            SearchAppBarContent(
                state = uiState,
                onValueChange = onChangeQuery,
                focusRequester = focusRequester,
                onFocusChanged = onChangeIsSearchFieldFocused,
                onSearch = onSearch,
                focusManager = focusManager,
                onClear = finish,
            ).Content()
        },
        content = { paddingValues ->
            FenvoZoSearchContent2(
                state = uiState,
                onClickBrowsingHistory = onClickBrowsingHistory,
                onHistoryClick = onClickSearchHistory,
                focusManager = focusManager,
                onItemLongClick = onClickDeleteSearchHistory,
                onClassificationClick = onClickCategory,
                onClassificationSelected = { onClickFilter() },
                onItemClick = onClickSearchResult,
                onAppearLastSearchResultItem = onAppearLastSearchResultItem,
            )(paddingValues)
        }
    )
}

/**
 * Entry point. It needs a view model that is also a lifecycle observer, because it is registered
 * with the current lifecycle.
 */
@Composable
fun FenvoZoSearchScreen(
    viewModel: FenvoZoSearchViewModel,
    finish: () -> Unit,
    navigateToDetail: (Uri) -> Unit,
    navigateToFilter: (FenvoZoMinorTherapeuticClassificationId?) -> Unit,
    showError: (AppException) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val messages by viewModel.messages.collectAsStateWithLifecycle()

    // Effects below can outlive a recomposition; reading these updated-state holders makes them
    // call the newest lambdas the caller passed, not the ones captured when the effect started.
    val currentFinish by rememberUpdatedState(finish)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentNavigateToFilter by rememberUpdatedState(navigateToFilter)
    val currentShowError by rememberUpdatedState(showError)

    // Handles the oldest pending event, then removes it from the view model.
    messages.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.id) { event ->
            when (event) {
                is FenvoZoSearchEvent.NavigateToDetail -> {
                    // Each branch runs the callback before removeMessage, so an event is acted on
                    // before it leaves the queue.
                    event.apply { currentNavigateToDetail(event.url) }
                    viewModel.removeMessage(event)
                }
                is FenvoZoSearchEvent.NavigateToFilter -> {
                    event.apply { currentNavigateToFilter(event.initialSelectedClassificationId) }
                    viewModel.removeMessage(event)
                }
                is FenvoZoSearchEvent.ShowError -> {
                    event.apply { currentShowError(event.exception) }
                    viewModel.removeMessage(event)
                }
            }
        }
    }

    // The view model observes the screen's lifecycle while it is shown.
    LocalLifecycleOwner.current.lifecycle.let { lifecycle ->
        DisposableEffect(lifecycle) {
            lifecycle.addObserver(viewModel)
            onDispose {
                lifecycle.removeObserver(viewModel)
            }
        }
    }

    // Method references keep the scaffold free of view model types; finish goes through the
    // updated-state holder like the other callbacks.
    SearchScaffold(
        uiState = uiState,
        finish = currentFinish,
        onChangeIsSearchFieldFocused = viewModel::onChangeIsSearchFieldFocused,
        onChangeQuery = viewModel::onChangeQuery,
        onClickBrowsingHistory = viewModel::onClickBrowsingHistory,
        onClickCategory = viewModel::onClickCategory,
        onClickSearchHistory = viewModel::onClickSearchHistory,
        onClickDeleteSearchHistory = viewModel::onClickDeleteSearchHistory,
        onClickFilter = viewModel::onClickFilter,
        onClickSearchResult = viewModel::onClickSearchResult,
        onSearch = viewModel::onSearch,
        onAppearLastSearchResultItem = viewModel::onAppearLastSearchResultItem,
    )
}

/**
 * Shows past searches in list order. Each row gets two callbacks bound to its own history entry,
 * one to reuse the search and one to delete it.
 */
@Composable
fun SearchHistories(
    histories: List<FenvoZoSearchHistory>,
    onClickSearchHistory: (FenvoZoSearchHistory) -> Unit,
    onClickDeleteSearchHistory: (FenvoZoSearchHistory) -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
    ) {
        histories.forEach { history ->
            SearchHistoryItem(
                history,
                { onClickSearchHistory(history) },
                { onClickDeleteSearchHistory(history) },
            )
        }
    }
}

/**
 * Paged result list. The header shows result.totalCount, so it can exceed the number of rows
 * loaded so far.
 */
@Composable
fun SearchResults(
    result: FenvoZoSearchResult,
    classification: FenvoZoMinorTherapeuticClassification?,
    isLoading: Boolean,
    onClickFilter: () -> Unit,
    onClickSearchResult: (FenvoZoMedicine) -> Unit,
    onAppearLastSearchResultItem: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Reaching the last item asks the view model for the next page; it may fire again while a load
    // is running, so the view model must handle repeat calls.
    listState.OnReachLastItem { onAppearLastSearchResultItem() }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
    ) {
        item {
            Column {
                Row(
                    modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FenvoZoSearchSectionHeader(stringResource(R.string.fenvozo_search_result_count, result.totalCount), Modifier.weight(1f))
                    // After a classification is chosen, the button shows its name; with none, it
                    // shows the generic filter label.
                    IconTextButton(
                        text = classification?.name ?: stringResource(R.string.fenvozo_search_filter),
                        painter = painterResource(R.drawable.ic_fenvozo_search_filter),
                        onClick = onClickFilter,
                    )
                }
                ColoredDivider()
            }
        }
        itemsIndexed(
            items = result.items,
            key = { _, medicine -> medicine.id.value },
            contentType = { _, _ -> "ListItem" },
        ) { index, medicine ->
            Column {
                MedicineItem(medicine = medicine, onClick = { onClickSearchResult(medicine) })
                // No divider below the last result.
                if (index < result.items.size - 1) {
                    ColoredDivider()
                }
            }
        }
        // A search that found nothing says so under the header.
        if (result.items.isEmpty() && !isLoading) {
            item(key = Empty.route, contentType = Empty.tag) {
                EmptyTextContent()
            }
        }
        // Appended after the rows, so during paging the spinner appears below the results already
        // shown.
        if (isLoading) {
            item {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
