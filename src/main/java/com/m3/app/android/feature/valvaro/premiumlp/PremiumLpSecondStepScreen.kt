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
import com.m3.app.android.domain.common.AppException

/**
 * Renders the second step of the form, with prefecture, city and preferred-time dropdowns and a
 * submit button, and forwards view-model effects to the two callbacks.
 */
@Composable
fun PremiumLpSecondStepScreen(
    viewModel: PremiumLpSecondStepViewModel,
    navigateToNextPage: () -> Unit,
    showError: (AppException) -> Unit,
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effect
    val dispatch: (PremiumLpSecondStepViewModel.UiEvent) -> Unit = { viewModel.dispatch(it) }
    val contents = state.contents

    // Keyed on the effect flow, so collection restarts only if the view model hands out a
    // different flow, not on every recomposition.
    LaunchedEffect(effectFlow) {
        EventFlow(effectFlow).collect(EffectEventCollector(showError, navigateToNextPage))
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model is registered as an observer while this screen is in composition and is
    // removed when the screen leaves or the lifecycle owner changes.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleObserverRemover(lifecycle, viewModel)
    }

    // Until contents arrive only the loading screen shows, but the effect and observer setup above
    // must run first so they stay registered during loading.
    if (contents == null) {
        PremiumLpLoadingScreen()
        return
    }

    Column(Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(horizontal = 16.dp)
        .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom))) {
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            PremiumLpStepIndicator(2)
        }
        Spacer(Modifier.height(16.dp))
        // 都道府県ドロップダウン
        PremiumLpFormItem(stringResource(2131886960), true, {
            dropDownMenu(
                contents.prefectures.map { it.name },
                contents.prefectures
                    .firstOrNull { it.id == state.selectedPrefecture?.id }?.name ?: "",
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.OnClickPrefecture) },
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.OnSelectPrefecture(it)) },
            )
        }, null)
        Spacer(Modifier.height(4.dp))
        // 市区町村ドロップダウン（読み込み中はインジケーターを重ねて表示）
        Box(Modifier, contentAlignment = Alignment.Center) {
            PremiumLpFormItem(null, false, {
                dropDownMenu(
                    contents.cities.map { it.name },
                    contents.cities
                        .firstOrNull { it.id == state.selectedCity?.id }?.name ?: "",
                    { dispatch(PremiumLpSecondStepViewModel.UiEvent.OnClickCity) },
                    { dispatch(PremiumLpSecondStepViewModel.UiEvent.OnSelectCity(it)) },
                )
            }, null)
            // The spinner sits on top of the city field while cities load and does not block the
            // dropdown.
            if (state.isCitiesLoading) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        }
        Spacer(Modifier.height(16.dp))
        PremiumLpFormItem(stringResource(2131886969), true, {
            dropDownMenu(
                contents.preferredTimes.map { it.name },
                contents.preferredTimes
                    .firstOrNull { it.id == state.selectedPreferredTime?.id }?.name ?: "",
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.OnClickPreferredTime) },
                { dispatch(PremiumLpSecondStepViewModel.UiEvent.OnSelectPreferredTime(it)) },
            )
        }, null)
        Spacer(Modifier.height(16.dp))
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Button(
                onClick = { dispatch(PremiumLpSecondStepViewModel.UiEvent.Submit) },
                colors = ButtonDefaults.buttonColors(Color(0xFFEC7722), Color.White)
            ) { }
        }
    }
}
