/*
 * Renders the area selection list for the search condition. It collects UI state from the view
 * model and shows either a loading indicator or a lazy list of areas. Taps on an area become
 * ClickArea events sent back to the view model. Effects emitted by the view model go to the
 * showCity and showError callbacks. While the screen is composed, the view model is registered as
 * an observer of the current lifecycle.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel.UiEffect
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionAreaViewModel.UiEvent
import com.m3.app.android.util.collectEvent

@Composable
internal fun SearchConditionAreaScreen(
    viewModel: SearchConditionAreaViewModel,
    showCity: (ValvaRoAreaId) -> Unit,
    showError: (AppException?) -> Unit,
) {
    // Collection pauses below STARTED, so state changes made while the screen is stopped appear
    // only on resume.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    // Each effect is handled once; already handled events are skipped.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent {
            when (it) {
                is UiEffect.Error -> showError(null)
                is UiEffect.ShowCity -> showCity(it.areaId)
            }
        }
    }
    // The lambda is remembered per view model so it stays the same object across recompositions,
    // which keeps the per-item onClick lambdas built from it valid too.
    val dispatch: (UiEvent) -> Unit = remember(viewModel) { { viewModel.dispatch(it) } }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // If the lifecycle changes, the previous effect's disposer removes the observer from the old
    // lifecycle before it is added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleObserverDisposer(
            lifecycle = lifecycle,
            viewModel = viewModel,
        )
    }
    if (state.isLoadingVisible) {
        ValvaRoLoading()
    } else {
        LazyColumn(
            contentPadding = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()
        ) {
            // Keys must be unique, because LazyColumn rejects duplicate keys. Keying by id keeps
            // each row's remembered onClick tied to its area when the list changes.
            items(
                items = state.areas,
                key = { area -> area.id.value },
            ) { area ->
                val onClick: () -> Unit = remember(dispatch, area) {
                    { dispatch(UiEvent.ClickArea(id = area.id)) }
                }
                SearchConditionAreaItem(
                    title = area.name,
                    onClick = onClick,
                )
                // A divider follows every row, including the last one.
                Divider(thickness = 0.5.dp)
            }
        }
    }
}

@Composable
private fun SearchConditionAreaItem(
    title: String,
    onClick: () -> Unit,
) {
    // The clickable modifier comes before the padding, so the padded area also responds to taps.
    Text(
        text = title,
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 16.dp,
            ),
        fontSize = 16.sp,
    )
}
