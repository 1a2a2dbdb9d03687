/*
 * Renders a search screen in Compose with a top bar holding the query field and a body that shows
 * a spinner, a no-result message or a result list that loads more as it scrolls. SearchScreen
 * connects SearchViewModel's state flows and event queue to SearchContent, which keeps no state of
 * its own and takes all behaviour as callbacks. SearchContent draws SearchAppBar and one
 * SearchResultItem per result. Query edits, searches, item clicks and reaching the end of the list
 * all go back to the view model. Navigation and error display go out through the callbacks that
 * SearchScreen receives, and the view model observes the host lifecycle while the screen is
 * composed.
 */
package com.m3.app.android.feature.m2plus.search

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import m2plusmodel.SearchFilter
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.R
import app.article.view.RatingStars
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.borderColor

@Composable
fun SearchAppBar(
    query: String,
    onChangeQuery: (String) -> Unit,
    onClickClose: () -> Unit,
    onClickSearch: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The same FocusRequester instance is kept across recompositions. It has to be attached to the
    // field through the focusRequester modifier before requestFocus runs.
    val focusRequester = remember { FocusRequester() }
    // Because the key is Unit, the effect runs once when the bar enters composition. The field
    // takes focus when the screen opens, but not again on every keystroke.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    TopAppBar(
        windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
    ) {
        IconButton(onClick = onClickClose) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
        Spacer(modifier = Modifier.width(4.dp))
        // The field is controlled and only ever displays `query`. Typed text appears only if the
        // caller passes the new value back in through onChangeQuery.
        BasicTextField(
            value = query,
            onValueChange = onChangeQuery,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 4.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle.Default.copy(color = MaterialTheme.colors.onSurface),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    onClickSearch()
                    keyboardController?.hide()
                },
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colors.onSurface),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The decoration box adds no placeholder or underline. It only centres the
                    // text field vertically at the start edge.
                    innerTextField()
                }
            },
        )
        // The clear button appears only while there is text. It empties the query through
        // onChangeQuery and does not start a search.
        if (query.isNotEmpty()) {
            Spacer(modifier = Modifier.width(4.dp))
            IconButton(onClick = { onChangeQuery("") }) {
                Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        // The search icon behaves like the keyboard's search action: it requests the search first,
        // then hides the keyboard.
        IconButton(
            onClick = {
                onClickSearch()
                keyboardController?.hide()
            },
        ) {
            Icon(imageVector = Icons.Default.Search, contentDescription = null)
        }
    }
}

@Composable
fun SearchResultItem(
    item: SearchFilter.Item,
    onClick: () -> Unit,
) {
    // With IntrinsicSize.Min, the row is as tall as its tallest child needs. This gives the
    // column's weighted Spacer a bounded height to fill. With a one-line title the row is 80dp
    // tall, so the rating sits level with the bottom of the thumbnail.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(10.dp)
            .height(IntrinsicSize.Min),
    ) {
        NetworkImage(
            item.thumbnailUrl,
            Modifier
                .size(80.dp)
                .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // This spacer takes up whatever height is left, which pins the rating to the bottom of
            // the column instead of directly under the title.
            Spacer(modifier = Modifier.weight(1f))
            // The rating is shown only for a positive review count. A zero count leaves the
            // space empty.
            if (item.ratingCount > 0) {
                RatingStars(item.ratingStar, item.ratingCount)
            }
        }
    }
}

@Composable
internal fun SearchScreen(
    finish: () -> Unit,
    navigateToExternalBrowser: (Uri) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: SearchViewModel = viewModel(),
) {
    // These hold the latest callbacks. An event effect that started earlier still calls the
    // current lambda rather than the one captured when it launched.
    val currentNavigateToExternalBrowser by rememberUpdatedState(newValue = navigateToExternalBrowser)
    val currentShowError by rememberUpdatedState(newValue = showError)

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val items by viewModel.items.collectAsStateWithLifecycle()
    // Handle the oldest pending event, then remove it from the queue.
    items.firstOrNull()?.let { item ->
        LaunchedEffect(item) {
            // Only the first queued event is handled per composition. Removing it updates `items`,
            // which triggers a recomposition, and the next event then gets its own LaunchedEffect
            // keyed on it.
            when (item) {
                is SearchEvent.NavigateToExternalBrowser -> {
                    currentNavigateToExternalBrowser(item.uri)
                    viewModel.removeItem(item)
                }
                is SearchEvent.ShowError -> {
                    currentShowError(item.exception)
                    viewModel.removeItem(item)
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so if the owner changes the view model is removed from the old lifecycle
    // and added to the new one. When the screen leaves composition it is removed entirely and
    // stops receiving lifecycle events.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // SearchContent receives plain lambdas and method references. It can be previewed or tested
    // without a view model.
    SearchContent(
        uiState = uiState,
        onAppearLastItem = viewModel::onAppearLastItem,
        onChangeQuery = viewModel::onChangeQuery,
        onClickClose = { finish() },
        onClickItem = viewModel::onClickSearchResultItem,
        onClickSearch = viewModel::onClickSearch,
    )
}

@Composable
internal fun SearchContent(
    uiState: SearchUiState,
    onAppearLastItem: () -> Unit,
    onChangeQuery: (String) -> Unit,
    onClickClose: () -> Unit,
    onClickItem: (SearchFilter.Item) -> Unit,
    onClickSearch: () -> Unit,
) {
    Scaffold(
        topBar = {
            SearchAppBar(
                query = uiState.query,
                onChangeQuery = onChangeQuery,
                onClickClose = onClickClose,
                onClickSearch = onClickSearch,
            )
        },
    ) { padding ->
        if (uiState.isLoadingVisible) {
            // Loading takes priority over results. While isLoadingVisible is true, any earlier
            // result is hidden behind the spinner.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = MaterialTheme.colors.primary,
                )
            }
        } else {
            // When result is null, the body stays blank, with neither a message nor a list. Inside
            // run, `items` and `query` refer to the result, so the message names the query that
            // produced it, not the text currently typed in the field.
            uiState.result?.run {
                if (items.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize().padding(8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The no-result message is the m2plus_no_result string formatted with that
                        // query.
                        Text(text = stringResource(R.string.m2plus_no_result, query))
                    }
                } else {
                    // The list state is remembered only inside this branch. If loading or an empty
                    // result replaces the list, the scroll position is discarded and starts from
                    // the top next time.
                    val listState = rememberLazyListState()
                    // OnReachLastItem is tied to this list's scroll state and calls
                    // onAppearLastItem, which sends the request for more results to the view
                    // model.
                    listState.OnReachLastItem { onAppearLastItem() }
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(padding),
                        state = listState,
                    ) {
                        // Keying by id keeps each row's remembered state attached to its item when
                        // more results are appended. Ids must be unique within the list, because
                        // LazyColumn rejects duplicate keys.
                        items(
                            items = items,
                            key = { it.id.value },
                        ) { item ->
                            val onClick = remember(onClickItem, item) {
                                { onClickItem(item) }
                            }
                            // The click lambda is remembered per item and per onClickItem.
                            // SearchResultItem gets the same instance on each recomposition, so it
                            // can skip redrawing when nothing changed.
                            SearchResultItem(
                                item = item,
                                onClick = onClick,
                            )
                            // A divider is drawn under every row, including the last.
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}
