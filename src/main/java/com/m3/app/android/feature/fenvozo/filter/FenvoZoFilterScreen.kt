/*
 * Renders the filter list and turns view model events into activity callbacks. FenvoZoFilterRoute
 * collects uiState and the event queue, handles the first queued event and removes it, then draws
 * FenvoZoFilterScreen. The screen's row clicks go back to the view model. The list shows one
 * no-classification row, then each major classification as a heading followed by its minor
 * classifications. The row whose id equals the selected id is marked.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import kotlinx.coroutines.flow.update
import app.theme2.AppTheme
import app.ui.ColoredDivider

@Composable
fun FenvoZoFilterScreen(
    uiState: FenvoZoFilterUiState,
    onClickClose: () -> Unit,
    onClickClassification: (FenvoZoMinorTherapeuticClassificationId?) -> Unit,
) {
    // Top insets go to TopAppBar through its windowInsets, so the content takes only side and
    // bottom system bar insets. Together they cover the edge-to-edge window without padding the
    // top twice.
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(
            WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom,
        ),
        topBar = {
            TopAppBar(
                title = FenvoZoFilterComposables.titleComposable,
                windowInsets = WindowInsets.systemBars.only(
                    WindowInsetsSides.Top,
                ),
                navigationIcon = { FilterCloseButtonContent(onClickClose).Content() },
                backgroundColor = AppTheme.LocalColors.current.background,
            )
        },
        backgroundColor = AppTheme.LocalColors.current.background,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .verticalScroll(
                    state = rememberScrollState(),
                )
                .padding(
                    paddingValues = contentPadding,
                ),
        ) {
            // This row stands for no filter. It is marked when the selected id is null and sends
            // null when clicked.
            FilterItem(
                classification = null,
                enabled = uiState.selectedClassificationId == null,
                onClick = {
                    onClickClassification(null)
                },
            )
            ColoredDivider()
            // Headings are not clickable; only minor classifications can be chosen. A major
            // classification with no minor ones shows only its heading.
            uiState.therapeuticClassifications.forEach { classification ->
                FilterText(
                    text = classification.name,
                )
                // A row is marked only when its id equals the selected one, so an initial id
                // missing from the loaded list marks no row.
                classification.minorTherapeuticClassifications.forEach { minorClassification ->
                    FilterItem(
                        classification = minorClassification,
                        enabled = uiState.selectedClassificationId == minorClassification.id,
                        onClick = {
                            onClickClassification(minorClassification.id)
                        },
                    )
                    ColoredDivider()
                }
            }
        }
    }
}

@Composable
fun FenvoZoFilterRoute(
    viewModel: FenvoZoFilterViewModel,
    finish: () -> Unit,
    changeFilter: (FenvoZoMinorTherapeuticClassificationId?) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // events is a list used as a queue. Each change recomposes this function, which handles at
    // most one event per pass.
    val events by viewModel.events.collectAsStateWithLifecycle()
    rememberUpdatedState(
        newValue = finish,
    )
    // Keeps the latest changeFilter lambda, so an event handled after recomposition calls the
    // current activity callback.
    val currentChangeFilter by rememberUpdatedState(
        newValue = changeFilter,
    )
    // Only the head of the queue is handled. Removing it changes events, which recomposes and
    // reaches the next one. Example: [ChangeFilter(5)] calls the activity with 5, then the queue
    // empties and the next pass hits null.
    val event = events.firstOrNull()
    when (event) {
        is FilterAction.ChangeFilter -> {
            currentChangeFilter(event.minorTherapeuticClassificationId)
            // 処理したイベントを取り除く
            viewModel.mutableEvents.update {
                // Removes every queued event whose name equals the handled one's, not only the
                // first.
                it.filterNot { item -> item.name == event.name }
            }
        }

        null -> {
            // 何もしない
        }
    }
    FenvoZoFilterScreen(
        uiState = uiState,
        onClickClose = {
            finish()
        },
        onClickClassification = viewModel::onClickClassification,
    )
}
