/*
 * Renders the city picker for a pharmacist-career search: a row for the whole prefecture, then one
 * row per city, each with a checkbox and job count, and a decide button below. All values come
 * from SearchConditionCityViewModel's state, and every tap is sent back to it as an Event, so the
 * screen never changes a selection itself. While the screen is composed, the view model also
 * observes the lifecycle, and its one-shot effects either return to the top screen or report an
 * error.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.collectEvent

@Composable
fun SearchConditionCityScreen(
    viewModel: SearchConditionCityViewModel,
    backToTop: () -> Unit,
    showError: (AppException?) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes made in the background show up when the screen returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects

    // Each one-shot effect is handled once and then marked as consumed
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                // Completed hands navigation back to the caller through backToTop.
                SearchConditionCityViewModel.Effect.Completed -> backToTop()
                is SearchConditionCityViewModel.Effect.Error -> showError(null)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on lifecycle so that a new owner first removes the observer from the old lifecycle in
    // onDispose; without removeObserver the view model would keep getting lifecycle callbacks
    // after the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    when {
        // While loading, only the loading item is drawn, so no row or button can send an event.
        state.isLoadingVisible -> SearchConditionLoadingItem()
        else -> {
            Column {
                // weight(1f) gives the list all height the decide button leaves, keeping the
                // button pinned at the bottom while the list scrolls.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    item {
                        // The prefecture row is always first and sends ToggleSelection with no id,
                        // unlike city rows, which send ClickCity with their id.
                        SearchConditionCityOption(
                            title = stringResource(
                                R.string.search_condition_city_all_prefecture_format,
                                state.prefectureName
                            ),
                            jobPositionCount = state.prefectureJobPositionCount,
                            isSelected = state.isPrefectureSelected
                        ) {
                            viewModel.onEvent(SearchConditionCityViewModel.Event.ToggleSelection)
                        }
                        Divider(thickness = 0.5.dp)
                    }

                    // Rows are keyed by city id, so ids in state.cities must be unique; a
                    // duplicate key makes LazyColumn throw.
                    items(
                        items = state.cities,
                        key = { it.id }
                    ) { item ->
                        SearchConditionCityOption(
                            title = item.name,
                            jobPositionCount = item.jobPositionCount,
                            isSelected = item.isSelected
                        ) {
                            viewModel.onEvent(
                                SearchConditionCityViewModel.Event.ClickCity(item.id)
                            )
                        }
                        Divider(thickness = 0.5.dp)
                    }
                }
                // The button shows state.jobPositionCount, a value separate from the counts on
                // each row.
                SearchConditionDecideButton(
                    jobPositionCount = state.jobPositionCount,
                    text = stringResource(R.string.common_decide_search_condition),
                    onClick = {
                        viewModel.onEvent(SearchConditionCityViewModel.Event.ConfirmTap)
                    }
                )
            }
        }
    }
}

@Composable
fun SearchConditionCityOption(
    title: String,
    jobPositionCount: Int,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onCheckedChange ignores the new value and only calls onClick, so the box keeps showing
        // isSelected until new state arrives; only the checkbox reacts to taps, not the whole Row.
        Checkbox(
            checked = isSelected,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Title and count are merged through one format resource; for the prefecture row the title
        // is itself already a formatted string.
        Text(
            text = stringResource(
                R.string.search_condition_city_format,
                title,
                jobPositionCount
            ),
            fontSize = 16.sp,
            lineHeight = 24.sp
        )
    }
}
