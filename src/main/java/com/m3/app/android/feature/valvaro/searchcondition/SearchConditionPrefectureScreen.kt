/*
 * Shows a prefecture picker for a search condition: a loading view while the view model's state
 * asks for it, otherwise a lazy list of prefecture rows. Tapping a row dispatches a
 * ClickPrefecture event, and one-off effects from the view model's effects flow go to the showCity
 * or showError callbacks. For as long as the screen is composed, the view model also observes the
 * host lifecycle.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.util.collectEvent

@Composable
fun SearchConditionPrefectureScreen(
    viewModel: SearchConditionPrefectureViewModel,
    showCity: (areaId: ValvaRoPrefectureId) -> Unit,
    showError: (cause: AppException) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    // Remembered per viewModel, so every recomposition reuses the same lambda and the row click
    // handlers that capture it.
    val send: (SearchConditionPrefectureViewModel.UiEvent) -> Unit = remember(viewModel) { { viewModel.dispatch(it) } }
    // Keyed on the flow instance, so collection starts once, restarts only if the flow object
    // changes, and is cancelled when the screen leaves composition.
    LaunchedEffect(effectFlow) {
        // The safe cast drops Error effects whose error is not an AppException, so showError never
        // sees them.
        effectFlow.collectEvent { effect ->
            when (effect) {
                is SearchConditionPrefectureViewModel.UiEffect.Error -> (effect.error as? AppException)?.let(showError)
                is SearchConditionPrefectureViewModel.UiEffect.ShowCity -> {
                    showCity(effect.areaId)
                }
            }
        }
    }
    // ViewModelを画面のLifecycleに登録し、破棄時に解除する
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // If the lifecycle owner changes, onDispose removes the observer from the old lifecycle before
    // it is added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    when {
        state.isLoadingVisible -> {
            ValvaRoLoading()
        }
        else -> {
            LazyColumn(
                contentPadding = WindowInsets.systemBars
                    .only(WindowInsetsSides.Bottom)
                    .asPaddingValues(),
            ) {
                // Each row's key is the id value, so rows keep their identity when the list
                // changes, and LazyColumn requires these keys to be unique.
                items(
                    state.prefectures,
                    key = { it.id.value },
                ) { prefecture ->
                    PrefectureRow(
                        title = prefecture.name,
                        onClick = {
                            send(SearchConditionPrefectureViewModel.UiEvent.ClickPrefecture(prefecture.id))
                        },
                    )
                    // Sits inside each item, so a divider follows every row, the last one
                    // included.
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}

@Composable
fun PrefectureRow(
    title: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the full-width padded area is the touch target, not just
    // the text.
    Text(
        title,
        fontSize = 16.sp,
        modifier = Modifier
            .clickable(
                onClick = onClick,
            )
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 16.dp,
            ),
    )
}
