/*
 * Draws the search screen for a SearchViewModel. SearchScreen collects the view model's state and
 * its list of pending effects, passes each effect to a caller callback, and registers the view
 * model as an observer of the current lifecycle. It then hands the state and view-model method
 * references to SearchScreenContent, which holds no state of its own. SearchScreenContent picks
 * the history list, the suggestions or the results from the state's layout type, and lays a
 * loading indicator over them. Each list scrolls vertically, pads for the bottom system bar, and
 * puts dividers only between its rows.
 */
package com.m3.app.android.feature.search

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.search.model.SearchCondition
import com.m3.app.android.domain.search.model.SearchHistory
import com.m3.app.android.domain.search.model.SearchResultItem
import com.m3.app.android.domain.search.model.SearchSuggestItem
import com.m3.app.android.feature.search.SearchEffect.DeepLinkEffect
import com.m3.app.android.feature.search.SearchEffect.ErrorEffect
import com.m3.app.android.feature.search.SearchUiState.LayoutType.HistoriesLayout
import com.m3.app.android.feature.search.SearchUiState.LayoutType.ResultsLayout
import com.m3.app.android.feature.search.SearchUiState.LayoutType.SuggestionsLayout
import common.CircularLoading
import common.EmptyContent
import app.ui.ColoredDivider
import searchcomponent.DetailItem
import searchcomponent.IconTextItem
import searchcomponent.RadioButtonItem
import searchcomponent.SearchHistoryItem
import theme.LocalColors
import theme.LocalTypography

/**
 * Connects the view model to the screen. The three callbacks let the caller handle navigation
 * back, deep links and errors, so the view model never calls them itself.
 */
@Composable
fun SearchScreen(
    finish: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: SearchViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes that arrive in the background are picked up on return.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val sendEffects by viewModel.effects.collectAsStateWithLifecycle()

    // These wrappers let the effect coroutine below call the latest lambdas the caller passed,
    // without restarting it when those lambdas change between recompositions.
    val currentFinish by rememberUpdatedState(finish)
    val currentHandleDeepLink by rememberUpdatedState(handleDeepLink)
    val currentShowError by rememberUpdatedState(showError)

    // Only the head of the effect list is handled. Keying LaunchedEffect on that effect starts a
    // new coroutine when the head changes, and leaves a running one alone when recomposition sees
    // the same head.
    sendEffects.firstOrNull()?.let { effect ->
        LaunchedEffect(effect) {
            when (effect) {
                is DeepLinkEffect -> {
                    // The view model is told the effect was consumed only after the callback has
                    // been invoked.
                    currentHandleDeepLink(effect.deepLink)
                    viewModel.consumeEffect(effect)
                }

                is ErrorEffect -> {
                    currentShowError(effect.exception)
                    viewModel.consumeEffect(effect)
                }
            }
        }
    }

    // The observer is tied to the current lifecycle. If the owner changes, onDispose removes the
    // observer from the old lifecycle before it is added to the new one.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Method references forward every user action straight to the view model, and finish goes
    // through the updated-state wrapper.
    SearchScreenContent(
        uiState = uiState,
        finish = currentFinish,
        onChangeIsSearchFieldFocused = viewModel::onChangeIsSearchFieldFocused,
        onChangeQuery = viewModel::onChangeQuery,
        onClickHistory = viewModel::onClickHistory,
        onClickDeleteHistory = viewModel::onClickDeleteHistory,
        onClickSuggestion = viewModel::onClickSuggestion,
        onClickSearchCondition = viewModel::onClickCondition,
        onClickSearchResult = viewModel::onClickSearchResult,
        onSearch = viewModel::onSearch,
    )
}

/**
 * Renders a given SearchUiState and reports user actions through the callbacks. It keeps only the
 * focus requester, which is remembered across recompositions.
 */
@Composable
fun SearchScreenContent(
    uiState: SearchUiState,
    finish: () -> Unit,
    onChangeIsSearchFieldFocused: (isFocused: Boolean) -> Unit,
    onChangeQuery: (query: String) -> Unit,
    onClickHistory: (SearchHistory) -> Unit,
    onClickDeleteHistory: (SearchHistory) -> Unit,
    onClickSuggestion: (SearchSuggestItem) -> Unit,
    onClickSearchCondition: (SearchCondition?) -> Unit,
    onClickSearchResult: (SearchResultItem) -> Unit,
    onSearch: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // remember keeps one FocusRequester for the life of this composition, so the top bar and the
    // LaunchedEffect below both use the same instance.
    val focusRequester = remember { FocusRequester() }

    Scaffold(
        topBar = {
            TopAppBar(
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                backgroundColor = LocalColors.current.appBarBackground,
                content = {
                    SearchTopAppBarContent(
                        state = uiState,
                        onQueryChange = onChangeQuery,
                        focusRequester = focusRequester,
                        onFocusChanged = onChangeIsSearchFieldFocused,
                        onBackClick = finish,
                        focusManager = focusManager,
                        onSearchClick = onSearch,
                    )
                },
            )
        },
        content = { contentPadding ->
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .padding(contentPadding),
            ) {
                // Binding layoutType to a val allows the smart cast to each subtype in the
                // branches.
                when (val layoutType = uiState.layoutType) {
                    is HistoriesLayout -> {
                        // Clicking a history row clears focus first, then forwards the click.
                        // Deleting a row does not touch focus.
                        SearchHistoryList(
                            list = layoutType.histories,
                            onClickHistory = { history ->
                                focusManager.clearFocus()
                                onClickHistory(history)
                            },
                            onClickDeleteHistory = onClickDeleteHistory,
                        )
                    }

                    is SuggestionsLayout -> {
                        // As with history rows, focus is cleared before the chosen suggestion is
                        // forwarded.
                        SearchSuggestions(
                            list = layoutType.suggestions,
                            onClick = { suggestion ->
                                focusManager.clearFocus()
                                onClickSuggestion(suggestion)
                            },
                        )
                    }

                    is ResultsLayout -> {
                        // When the results layout carries null results, the Box draws no list,
                        // only the loading indicator if it is visible.
                        if (layoutType.results != null) {
                            SearchResults(
                                list = layoutType.results,
                                condition = uiState.condition,
                                isLoadingVisible = uiState.isLoadingVisible,
                                onClickSearchResult = onClickSearchResult,
                                onClickSearchCondition = onClickSearchCondition,
                            )
                        }
                    }
                }
                // This is declared after the list inside the Box, so it is drawn on top of the
                // list and fills the whole content area.
                if (uiState.isLoadingVisible) {
                    CircularLoading(
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        },
    )

    // The Unit key runs this once, when the content enters composition, and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Shows the suggestions as clickable icon-and-text rows in a scrolling column.
 */
@Composable
fun SearchSuggestions(list: List<SearchSuggestItem>, onClick: (SearchSuggestItem) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
    ) {
        // A divider goes only between rows. For 3 items, indices 0 and 1 get one each, so there
        // are 2 dividers. An empty list draws nothing.
        list.forEachIndexed { index, item ->
            IconTextItem(item = item, onClick = { onClick(item) })
            if (index < list.size - 1) {
                ColoredDivider()
            }
        }
    }
}

/**
 * Shows the condition selector above the result rows. The selector shows even when the list is
 * empty.
 */
@Composable
fun SearchResults(
    list: List<SearchResultItem>,
    condition: SearchCondition?,
    isLoadingVisible: Boolean,
    onClickSearchResult: (SearchResultItem) -> Unit,
    onClickSearchCondition: (SearchCondition?) -> Unit,
) {
    // The whole column scrolls vertically, while the condition row below scrolls on its own
    // horizontally.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            // The "all" option stands for a null condition. It is selected only when no condition
            // is set, and clicking it passes null.
            RadioButtonItem(
                selected = condition == null,
                text = stringResource(R.string.search_condition_all),
                onClick = {
                    onClickSearchCondition(null)
                },
            )
            // One radio button is drawn for each SearchCondition entry. The when must cover every
            // entry, so adding a constant needs its own branch here, with a label.
            SearchCondition.entries.forEach { entry ->
                when (entry) {
                    SearchCondition.ExcludePaperAndEbooks -> RadioButtonItem(
                        selected = entry == condition,
                        text = stringResource(R.string.search_condition_exclude_paper_and_ebooks),
                        onClick = {
                            onClickSearchCondition(entry)
                        },
                    )
                }
            }
        }
        // The empty message is hidden while loading, so an empty list during a search shows only
        // the loading overlay and no "no results" text.
        if (list.isEmpty() && !isLoadingVisible) {
            EmptyContent(
                icon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
                text = stringResource(R.string.search_results_empty_content_title),
                modifier = Modifier.padding(24.dp, 40.dp),
            )
        } else {
            // Rows and dividers follow the same between-items rule as the suggestions list.
            list.forEachIndexed { index, item ->
                DetailItem(item = item, onClick = { onClickSearchResult(item) })
                if (index < list.size - 1) {
                    ColoredDivider()
                }
            }
        }
    }
}

/**
 * Lists past searches. Each row can be clicked to rerun the search or deleted with its own action.
 */
@Composable
fun SearchHistoryList(
    list: List<SearchHistory>,
    onClickHistory: (SearchHistory) -> Unit,
    onClickDeleteHistory: (SearchHistory) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
    ) {
        // The heading appears only when there is at least one history entry, so an empty history
        // leaves the column blank.
        if (list.isNotEmpty()) {
            Text(
                text = stringResource(R.string.search_histories_title),
                style = LocalTypography.current.headingXXS,
                color = LocalColors.current.headingText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
            )
        }
        // Each row gets its own click and delete lambdas, and dividers appear only between rows,
        // never after the last.
        list.forEachIndexed { index, item ->
            SearchHistoryItem(
                item = item,
                onClick = { onClickHistory(item) },
                onClickDelete = { onClickDeleteHistory(item) },
            )
            if (index < list.size - 1) {
                ColoredDivider()
            }
        }
    }
}
