/*
 * Shows the prefectures to choose from as a tappable list and sends each tap to the view model as
 * a ClickPrefecture event. State is collected with lifecycle awareness, and a loading item
 * replaces the list while isLoadingVisible is true. Effects that have not been handled are passed
 * to EffectEventCollector, which calls showCity or showError. While the composable holds the
 * current lifecycle, the view model is registered as its observer.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import kotlinx.coroutines.flow.filter

@Composable
fun SearchConditionPrefectureScreen(
    viewModel: SearchConditionPrefectureViewModel,
    showCity: (ValvaRoPrefectureId) -> Unit,
    showError: (AppException?) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the effects flow, so collection restarts only if a different flow instance is
    // supplied, and it is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = viewModel.effects) {
        // Only effects that have not been handled yet are delivered
        viewModel.effects
            .filter { !it.handled }
            .collect(EffectEventCollector(showError, showCity))
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle before it is added to the new one.
    DisposableEffect(key1 = lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    if (state.isLoadingVisible) {
        SearchConditionLoadingItem()
        // Because of the early return, the list is not composed at all while loading is shown.
        return
    }

    LazyColumn {
        // Keying rows by prefecture id keeps each row's composition tied to its prefecture when
        // the list is reordered or changes.
        items(
            state.prefectures,
            key = { prefecture -> prefecture.id },
        ) { prefecture ->
            SearchConditionPrefectureItem(
                title = prefecture.title,
                onClick = {
                    viewModel.onEvent(
                        SearchConditionPrefectureViewModel.UiEvent.ClickPrefecture(prefecture.id.value),
                    )
                },
            )
            Divider(thickness = 0.5.dp)
        }
    }
}

@Composable
fun SearchConditionPrefectureItem(
    title: String,
    onClick: () -> Unit,
) {
    Text(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        text = title,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    )
}
