/*
 * Renders the second step of a multi-step form, where the user picks a prefecture, a city within
 * it and a preferred time, then moves on. State from the view model's stateFlow drives every
 * widget, and each user action goes back through the view model's onEvent as a UiEvent. One-shot
 * UiEffect values arrive separately on eventFlow and become calls to the showError and
 * navigateToNextPage callbacks. The view model is also attached to the hosting lifecycle as an
 * observer for as long as the screen is composed.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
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
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.pharmacist_career.premium_lp.PremiumLpFormDropDownMenu
import com.m3.app.android.feature.pharmacist_career.premium_lp.PremiumLpLoadingItem

/**
 * Navigation and error display are left to the caller, so the screen only reacts to effects and
 * never navigates by itself.
 */
@Composable
internal fun TestPremiumLpSecondStepScreen(
    viewModel: TestPremiumLpSecondStepViewModel,
    navigateToNextPage: () -> Unit,
    showError: (AppException?) -> Unit,
) {

    val eventFlow = viewModel.eventFlow
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val dispatch = viewModel::onEvent

    // The effect is keyed on the flow instance, so collection starts once and restarts only if the
    // view model hands out a different flow. It sits before the early return below, so effects are
    // still handled while contents are loading.
    LaunchedEffect(eventFlow) {
        eventFlow.collect { event ->
            // Skip events that were already consumed
            if (!event.handled) {
                when (val effect = event.content) {
                    is TestPremiumLpSecondStepViewModel.UiEffect.ShowError -> {
                        showError(effect.error)
                    }

                    TestPremiumLpSecondStepViewModel.UiEffect.Completed -> {
                        navigateToNextPage()
                    }
                }
                // The wrapper is marked only after the effect has run. A later collector that
                // receives the same event object again skips it instead of showing the error or
                // navigating a second time.
                event.handled = true
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the lifecycle. If the owner changes, onDispose removes the observer
    // from the old lifecycle before it is added to the new one, and the view model is not left
    // registered after the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    val premiumLpContents = state.premiumLpContents
    // While contents are null, only the loading item is shown and nothing below, including the
    // form, is composed.
    if (premiumLpContents == null) {
        PremiumLpLoadingItem()
        return
    }

    val prefectures = premiumLpContents.prefectures.map { it.name }
    // The selection is matched by id against the current list rather than used directly, so a
    // selection missing from the list shows as empty. For example, if the selected city has id 5
    // but the reloaded cities list has no entry with id 5, the dropdown receives "".
    val selectedPrefecture = premiumLpContents.prefectures
        .find { it.id == state.selectedPrefecture?.id }?.name ?: ""
    val cities = premiumLpContents.cities.map { it.name }
    val selectedCity = premiumLpContents.cities
        .find { it.id == state.selectedCity?.id }?.name ?: ""
    val isCitiesLoading = state.isCitiesLoading
    val preferredTimes = premiumLpContents.preferredTimes
    val selectedPreferredTime = state.selectedPreferredTime

    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        TestPremiumLpStep(stepNumber = 2)
        Spacer(modifier = Modifier.height(16.dp))
        requiredForm(
            stringResource(id = R.string.test_premium_lp_promotion_area_title),
            {
                PremiumLpFormDropDownMenu(
                    options = prefectures,
                    selectedOption = selectedPrefecture,
                    onClickTab = { dispatch(TestPremiumLpSecondStepViewModel.UiEvent.ClickPrefectureTab) },
                    onSelectOption = {
                        dispatch(
                            TestPremiumLpSecondStepViewModel.UiEvent.SelectPrefecture(
                                it,
                            ),
                        )
                    },
                )
            },
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The Box centres the spinner on top of the city dropdown while cities are being fetched,
        // instead of replacing the dropdown.
        Box(contentAlignment = Alignment.Center) {
            requiredForm(
                null,
                {
                    PremiumLpFormDropDownMenu(
                        options = cities,
                        selectedOption = selectedCity,
                        onClickTab = { dispatch(TestPremiumLpSecondStepViewModel.UiEvent.ClickCityTab) },
                        onSelectOption = {
                            dispatch(
                                TestPremiumLpSecondStepViewModel.UiEvent.SelectCity(
                                    it,
                                ),
                            )
                        },
                    )
                },
            )
            if (isCitiesLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.test_premium_lp_promotion_area_notice),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(16.dp))
        requiredForm(
            stringResource(id = R.string.test_premium_lp_promotion_time_title),
            {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Selection is compared by id, but the event carries the list position, so the
                    // view model must resolve the index against the same preferredTimes list.
                    // Choosing the third entry dispatches SelectPreferredTime(2).
                    preferredTimes.forEachIndexed { index, preferredTime ->
                        PremiumLpRadioButton(
                            text = preferredTime.label,
                            selected = selectedPreferredTime?.id == preferredTime.id,
                            onSelect = {
                                dispatch(
                                    TestPremiumLpSecondStepViewModel.UiEvent.SelectPreferredTime(
                                        index,
                                    ),
                                )
                            },
                        )
                    }
                }
            },
        )
        Spacer(modifier = Modifier.height(16.dp))
        PremiumLpNextButton(
            text = stringResource(id = R.string.test_premium_lp_next),
            onClick = { dispatch(TestPremiumLpSecondStepViewModel.UiEvent.ClickNext) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isCitiesLoading && selectedPreferredTime != null,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
