/*
 * Builds the second form step from the view model's state and sends every user action back to it
 * as a UiEvent. State is collected with lifecycle awareness, and effects are collected in a
 * LaunchedEffect. The view model stays registered as a lifecycle observer while this composable is
 * in composition. Until the state carries page contents, only a loading indicator is shown. After
 * that, each dropdown lists the names from one contents list and finds the selected entry by id.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException

/**
 * Renders the second step of the form, with prefecture, city and preferred-time dropdowns and a
 * button on to the next step, and forwards view-model effects to the two callbacks.
 */
@Composable
fun PremiumLpSecondStepScreen(
    viewModel: PremiumLpSecondStepViewModel,
    navigateToNextPage: () -> Unit,
    showError: (AppException) -> Unit,
) {
    // collectAsStateWithLifecycle gathers state only while the lifecycle is at least STARTED, and
    // reading value here makes every state change recompose this function.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effects
    // This is the single entry point for every callback in the layout below.
    val dispatch: (PremiumLpSecondStepViewModel.UiEvent) -> Unit = { viewModel.onEvent(it) }
    val contents = state.premiumLpContents

    // Keyed on the effect flow, so collection restarts only if the view model hands out a
    // different flow, not on every recomposition. An effect already handled is skipped.
    LaunchedEffect(effectFlow) {
        effectFlow.collect {
            // return@collect ends only this lambda call, not the collection, so later events are
            // still processed.
            if (it.handled) return@collect
            when (val effect = it.content) {
                PremiumLpSecondStepViewModel.Effect.NavigateNext -> navigateToNextPage()
                is PremiumLpSecondStepViewModel.Effect.Error -> showError(effect.error)
            }
            // This is set after the callback runs, so the same event object is acted on only once
            // even if the flow delivers it again.
            it.handled = true
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle: if the owner changes, LifecycleObserverRemover takes the view model off
    // the old lifecycle before it is added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleObserverRemover(lifecycle, viewModel)
    }

    // The early return keeps the form from composing until contents exist. The effects above are
    // already set up, so effects and lifecycle callbacks still work while loading.
    if (contents == null) {
        loadingIndicator()
        return
    }

    Column(Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 16.dp)
        .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))) {
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            StepIndicator(current = 2)
        }
        Spacer(Modifier.height(16.dp))
        // 都道府県ドロップダウン
        formSection(stringResource(R.string.premium_lp_prefecture_label), true) {
            // The name list and the selected label are rebuilt on each recomposition. If nothing
            // is selected, or the selected id is not in the list, the label is left blank.
            dropDownMenu(
                ArrayList(contents.prefectures.map { it.name }),
                contents.prefectures
                    .firstOrNull { it.id == state.selectedPrefecture?.id }?.name ?: "",
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.PrefectureTap) },
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.SelectPrefecture(it)) },
            )
        }
        Spacer(Modifier.height(4.dp))
        // 市区町村ドロップダウン（読み込み中はインジケーターを重ねて表示）
        Box(Modifier, contentAlignment = Alignment.Center) {
            formSection(null, false) {
                dropDownMenu(
                    ArrayList(contents.cities.map { it.name }),
                    contents.cities
                        .firstOrNull { it.id == state.selectedCity?.id }?.name ?: "",
                    { dispatch(PremiumLpSecondStepViewModel.UiEvent.CityTap) },
                    { dispatch(PremiumLpSecondStepViewModel.UiEvent.SelectCity(it)) },
                )
            }
            // It is composed after the dropdown in the same Box, so it draws on top of it.
            if (state.isCitiesLoading) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        }
        Spacer(Modifier.height(16.dp))
        formSection(stringResource(R.string.premium_lp_preferred_time_label), true) {
            // This uses the same id lookup as the other dropdowns. Opening the menu sends
            // WishfulTimeTap, and choosing an item sends SelectPreferredTime.
            dropDownMenu(
                ArrayList(contents.preferredTimes.map { it.name }),
                contents.preferredTimes
                    .firstOrNull { it.id == state.selectedPreferredTime?.id }?.name ?: "",
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.WishfulTimeTap) },
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.SelectPreferredTime(it)) },
            )
        }
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The button only reports the tap. The screen calls navigateToNextPage only when a
            // NavigateNext effect arrives.
            Button(
                onClick = { dispatch(PremiumLpSecondStepViewModel.UiEvent.NextTap) },
                colors = ButtonDefaults.buttonColors(Color(0xFFEC7722), Color.White),
                content = PremiumLpButtonLambdas.buttonLambda,
            )
        }
    }
}
