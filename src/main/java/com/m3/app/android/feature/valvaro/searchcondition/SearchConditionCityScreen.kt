/*
 * Shows a city picker for one prefecture as a scrolling checkbox list, with a search button fixed
 * below it, driven by the state and one-shot effects of SearchConditionCityViewModel. Clicks on
 * the prefecture row, a city row or the button become UiEvents sent through dispatch, and the
 * screen holds no selection state of its own. Effects come back the other way: Finished calls
 * backToTop and Error calls showError. While the screen is in composition, the view model also
 * observes the hosting lifecycle.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.foundation.layout.Arrangement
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
import theme.LocalAppColors

@Composable
internal fun SearchConditionCityScreen(
    viewModel: SearchConditionCityViewModel,
    backToTop: () -> Unit,
    showError: (AppException?) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates made in the background appear only when the screen returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(effects) {
        // Only events that have not been consumed yet are delivered; each is marked consumed after handling
        effects.collectEvent { effect ->
            when (effect) {
                // The Error branch uses a safe cast, so an error that is not an AppException
                // reaches showError as null.
                SearchConditionCityViewModel.ViewEffect.Finished -> backToTop()
                is SearchConditionCityViewModel.ViewEffect.Error -> showError(effect.error as? AppException)
            }
        }
    }

    // This is keyed on the lifecycle, so if the owner changes, the old registration is removed
    // before the new one is added. Without onDispose, the view model would keep getting lifecycle
    // events after the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    when (val uiState = state) {
        else -> {
            // While loading, only the spinner is drawn, so the list and the button cannot dispatch
            // events.
            if (uiState.isLoadingVisible) {
                ValvaRoLoading()
            } else {
                Column {
                    // weight(1f) gives the list the height left after the button, so the button
                    // stays visible at the bottom.
                    LazyColumn(
                        modifier = Modifier.weight(1f)
                    ) {
                        // The whole-prefecture row is a separate first item; its click toggles the
                        // prefecture rather than one city.
                        item {
                            CityCheckboxRow(
                                title = stringResource(R.string.label_all_cities_of_prefecture, uiState.prefectureName),
                                count = uiState.prefectureJobPositionCount,
                                checked = uiState.isPrefectureSelected,
                                onClick = {
                                    viewModel.dispatch(SearchConditionCityViewModel.UiEvent.ToggleSelection)
                                },
                            )
                            Divider(thickness = 0.5.dp)
                        }
                        // Keying rows by the city id value ties each row to its city when the list
                        // changes. Ids must be unique, because LazyColumn rejects duplicate keys.
                        items(
                            items = uiState.cities,
                            key = { it.id.value },
                        ) { items ->
                            CityCheckboxRow(
                                title = items.name,
                                count = items.jobPositionCount,
                                checked = items.isSelected,
                                onClick = {
                                    viewModel.dispatch(
                                        SearchConditionCityViewModel.UiEvent.ClickCity(id = items.id)
                                    )
                                }
                            )
                            Divider(thickness = 0.5.dp)
                        }
                    }

                    ValvaRoSearchButton(
                        lastHits = uiState.jobPositionCount,
                        buttonTitle = stringResource(R.string.button_search_condition_search),
                        onClick = {
                            viewModel.dispatch(SearchConditionCityViewModel.UiEvent.ConfirmClick)
                        }
                    )
                }
            }
        }
    }
}

/**
 * The row is stateless: it shows whatever checked value it is given, and its label joins the name
 * and job count through a format string.
 */
@Composable
internal fun CityCheckboxRow(
    title: String,
    count: Int,
    checked: Boolean,
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 8.dp,
                vertical = 16.dp
            )
    ) {
        // The new checked value is ignored and onClick is called instead, so the box changes only
        // when the view model emits a new checked flag. Only the checkbox responds to taps, not
        // the rest of the row.
        Checkbox(
            checked = checked,
            onCheckedChange = {
                onClick()
            },
            colors = CheckboxDefaults.colors(
                checkedColor = LocalAppColors.current.primary,
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.label_job_count_city, title, count),
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
    }
}
