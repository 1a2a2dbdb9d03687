/*
 * Draws step 2 of the premium LP flow and wires it to PremiumLpSecondStepViewModel. State comes
 * from the view model's state flow, and every user action goes back through onEvent. One-time
 * effects go to EffectCollector, which either navigates or shows an error. While the screen is
 * composed, the view model observes the host lifecycle. A loading item shows until contents
 * arrive; then three dropdowns and a next button appear, and each dropdown finds its selected
 * label from an id held in state.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.pharmacist_career.premium_lp.PremiumLpSecondStepViewModel.UiEvent

@Composable
fun PremiumLpSecondStepScreen(
    viewModel: PremiumLpSecondStepViewModel,
    navigateToNextPage: () -> Unit,
    showError: (AppException?) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers
    // recomposition.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val onEvent: (UiEvent) -> Unit = viewModel::onEvent

    val effectFlow = viewModel.effectFlow
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow, and it is cancelled when the screen leaves composition.
    LaunchedEffect(effectFlow) {
        effectFlow.collect {
            // Events already handled are skipped, so a redelivered event does not navigate or show
            // the error a second time.
            if (!it.hasBeenHandled) {
                EffectCollector(navigateToNextPage, showError).emit(it)
            }
        }
    }

    val lifeCycleOwner = LocalLifecycleOwner.current
    val lifeCycle = lifeCycleOwner.lifecycle
    // Keyed on the lifecycle, so a new lifecycle owner removes the old registration before adding
    // a new one. onDispose also removes it, so the view model does not stay attached after the
    // screen is gone.
    DisposableEffect(lifeCycle) {
        lifeCycle.addObserver(viewModel)
        onDispose {
            lifeCycle.removeObserver(viewModel)
        }
    }

    val premiumLpContents = state.premiumLpContents
    // Returns early, so no part of the form is drawn until contents are non-null.
    if (premiumLpContents == null) {
        PremiumLpLoadingItem()
        return
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            PremiumLpStep(2)
        }

        Spacer(modifier = Modifier.height(16.dp))

        PremiumLpForm(stringResource(2131886835), true) {
            // The dropdown gets only names, and the selected label is looked up by id. If nothing
            // is selected, the id is null, no entry matches, and the label falls back to an empty
            // string. The same happens when the stored id is not in the list.
            val prefectures = premiumLpContents.prefectures.map { it.name }
            val selectedPrefectureId = state.selectedPrefecture?.id
            val selectedPrefectureName = premiumLpContents
                .prefectures
                .find { it.id == selectedPrefectureId }
                ?.name
                ?: ""
            PremiumLpFormDropDownMenu(
                items = prefectures,
                selected = selectedPrefectureName,
                onClick = { onEvent(UiEvent.TapPrefecture) },
                onSelect = { onEvent(UiEvent.SelectPrefecture(it)) },
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The Box overlays the progress indicator on top of the city dropdown while cities load,
        // instead of replacing it.
        Box(contentAlignment = Alignment.Center) {
            PremiumLpForm(null, false) {
                val cities = premiumLpContents.cities.map { it.name }
                val selectedCityId = state.selectedCity?.id
                val selectedCityName = premiumLpContents
                    .cities
                    .find { it.id == selectedCityId }
                    ?.name
                    ?: ""
                PremiumLpFormDropDownMenu(
                    items = cities,
                    selected = selectedCityName,
                    onClick = { onEvent(UiEvent.TapCity) },
                    onSelect = { onEvent(UiEvent.SelectCity(it)) },
                )
            }

            if (state.isCitiesLoading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        PremiumLpForm(stringResource(2131886844), true) {
            // Same id-to-label lookup as the prefecture dropdown, here for preferred times.
            val wishfulTimes = premiumLpContents.preferredTimes.map { it.name }
            val selectedWishfulTimeId = state.selectedPreferredTime?.id
            val selectedWishfulTimeName = premiumLpContents
                .preferredTimes
                .find { it.id == selectedWishfulTimeId }
                ?.name
                ?: ""
            PremiumLpFormDropDownMenu(
                items = wishfulTimes,
                selected = selectedWishfulTimeName,
                onClick = { onEvent(UiEvent.TapWishfulTime) },
                onSelect = { onEvent(UiEvent.SelectPreferredTime(it)) },
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Only TapNext is sent here; navigation happens later, when the view model emits
            // CompletedEffect through the effect flow.
            Button(
                onClick = { onEvent(UiEvent.TapNext) },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFEC7722),
                    contentColor = Color.White,
                ),
            ) {
                Text(text = "")
            }
        }
    }
}
