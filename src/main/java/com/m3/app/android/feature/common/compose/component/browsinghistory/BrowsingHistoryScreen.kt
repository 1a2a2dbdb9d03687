/*
 * Shows the browsing-history list and closes itself after a history is picked. The view model
 * supplies the list state and a queue of events through flows. The screen handles the first queued
 * event by consuming it and then calling the close callback. Clear and history clicks go back to
 * the view model, and a confirmation dialog appears while the state's dialog flag is set.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import app.datetime.DateTimeFormats
import theme.LocalAppColors

@Composable
fun BrowsingHistoryScreen(
    closeBrowsingHistory: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BrowsingHistoryViewModel = viewModel<BrowsingHistoryViewModel>(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so events are not
    // handled in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val events by viewModel.events.collectAsStateWithLifecycle()

    // Holds the newest close callback, so the running effect calls the current lambda and is not
    // restarted when the caller passes a new one.
    val currentClose by rememberUpdatedState(closeBrowsingHistory)

    // Only the first event is handled; LaunchedEffect is keyed on it, so a new first event
    // consumes that event and closes again, while recomposition with the same item does not.
    events.firstOrNull()?.let { selected ->
        LaunchedEffect(selected) {
            viewModel.consumeEvent(selected)
            currentClose()
        }
    }
    BrowsingHistoryContent(
        uiState = uiState,
        onClickClear = viewModel::onClickClear,
        onClickHistory = viewModel::onClickHistory,
        modifier = modifier,
    )
    // The dialog exists only while the flag is true, and a tap outside it runs the same handler as
    // cancel.
    if (uiState.isConfirmDialogOpen) {
        AlertDialog(
            onDismissRequest = viewModel::onClickClearCancel,
            confirmButton = { ClearOkButtonLambda(viewModel) },
            dismissButton = { ClearCancelButtonLambda(viewModel) },
            text = BrowsingHistoryComposables.textLambda
        )
    }
}

@Composable
internal fun BrowsingHistoryContent(
    uiState: BrowsingHistoryUiState,
    onClickClear: () -> Unit,
    onClickHistory: (BrowsingHistory) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current

    // Histories grouped under their formatted date label
    val listContent = remember(uiState.histories) {
        uiState.histories.groupBy { history ->
            DateTimeFormats.getFormatter(context, DateTimeFormats.FormatPattern.DatePattern.CompactDatePattern)
                .format(history.createdDate)
        }.toList().sortedByDescending { entry ->
            entry.first
        }.map { entry ->
            Pair(entry.first, entry.second.reversed())
        }
    }
    // The label of the first group after sorting, or null when there are no histories.
    val referenceDateTime = remember(listContent) {
        listContent.firstOrNull()?.first
    }

    // Keyed on every input, so the list-building lambda is rebuilt only when one of them changes
    // and is otherwise reused across recompositions.
    val lazyColumnContent = remember(
        listContent,
        modifier,
        referenceDateTime,
        onClickClear,
        onClickHistory
    ) {
        BrowsingHistoryListContent(listContent, onClickClear, referenceDateTime, modifier, onClickHistory)
    }

    Column(
        modifier = modifier.fillMaxSize().background(LocalAppColors.current.background, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = lazyColumnContent
        )
    }
}
