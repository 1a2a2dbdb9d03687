/*
 * Shows the view model's list of areas, or a loading item while its state says loading, and sends
 * each area tap back to the view model as a click event. The view model replies with one-off
 * effects, which the screen turns into a call to show a city list or an error. While the screen is
 * composed, the view model also stays registered as a lifecycle observer.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoAreaId
import com.m3.app.android.util.collectEvent

@Composable
fun SearchConditionAreaScreen(
    viewModel: SearchConditionAreaViewModel,
    showCity: (areaId: ValvaRoAreaId) -> Unit,
    showError: (AppException?) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the effects stream, so collection restarts only when that stream instance changes;
    // error effects are always passed on as null, with no exception attached.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collectEvent { effect ->
            when (effect) {
                is SearchConditionAreaViewModel.UiEffect.ErrorEffect -> showError(null)
                is SearchConditionAreaViewModel.UiEffect.ShowCityEffect -> {
                    // The effect carries a raw id, which is wrapped here before it goes to the
                    // caller.
                    showCity(ValvaRoAreaId(effect.areaId))
                }
            }
        }
    }
    // Keeps the view model registered as a lifecycle observer while the screen is shown
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // When the lifecycle owner changes, onDispose removes the observer from the old lifecycle
    // before it is added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    if (state.isLoadingVisible) {
        SearchConditionLoadingItem()
    } else {
        LazyColumn {
            // Each area id must be unique, because LazyColumn throws on duplicate keys.
            items(state.areas, key = { ValvaRoAreaId(it.id) }) { area ->
                SearchConditionAreaItem(
                    title = area.name,
                    onClick = { viewModel.dispatch(SearchConditionAreaViewModel.UiEvent.ClickAreaEvent(area.id)) },
                )
                Divider(
                    thickness = 0.5.dp,
                )
            }
        }
    }
}

@Composable
fun SearchConditionAreaItem(
    title: String,
    onClick: () -> Unit,
) {
    // The clickable modifier comes before padding, so the padded space is tappable too.
    Text(
        text = title,
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        fontSize = 16.sp,
        lineHeight = TextUnit.Unspecified
    )
}
