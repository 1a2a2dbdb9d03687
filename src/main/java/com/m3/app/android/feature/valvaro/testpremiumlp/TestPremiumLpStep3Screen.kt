/*
 * Draws the third step of a test premium landing flow: a prefecture picker, a city picker and a
 * back/forward row, all built from the view model's state. Values are read from state, user
 * actions go back to the view model through dispatch, and one-shot effects become either an error
 * display or forward navigation. The view model is also registered as a lifecycle observer while
 * this composable is in composition. Until the state holds premium landing contents, only a
 * loading indicator is drawn.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.privoza.ui.DropdownSelector
import app.privoza.ui.drawNavRow
import app.privoza.ui.drawTitleBar
import com.m3.app.android.feature.valvaro.R
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep3ViewModel.UiEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.valvaro.premiumlp.loadingIndicator
import com.m3.app.android.util.collectEvent

@Composable
fun TestPremiumLpStep3Screen(
    viewModel: TestPremiumLpStep3ViewModel,
    onClickBack: () -> Unit,
    navigateToNextPage: () -> Unit,
    showError: (AppException) -> Unit,
) {
    // State is collected only while the lifecycle is at least STARTED, so updates are paused in
    // the background and the last value is redrawn on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val onEvent = viewModel::dispatch

    val events = viewModel.effects
    // Wrapping the callbacks lets the long-running effect below call the latest lambdas the caller
    // passed, without restarting collection when they change.
    val currentShowError = rememberUpdatedState(showError)
    val currentNavigateToNextPage = rememberUpdatedState(navigateToNextPage)
    // Keyed on the effects flow, so collection restarts only if the view model exposes a different
    // flow instance, not on recomposition.
    LaunchedEffect(events) {
        // Each event is delivered once; handled events are skipped
        events.collectEvent { navigationEvent ->
            when (navigationEvent) {
                is TestPremiumLpStep3ViewModel.NavigationEvent.Error ->
                    currentShowError.value(navigationEvent.error)

                // Forward is matched by value rather than by type, as it carries no data.
                TestPremiumLpStep3ViewModel.NavigationEvent.Forward ->
                    currentNavigateToNextPage.value()
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes the observer is removed from the old
    // lifecycle and added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        // Removing the observer on dispose stops the lifecycle from holding the view model after
        // the screen leaves composition.
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    // The let block returns Unit, which is non-null, so the elvis branch runs only when
    // premiumLpContents is null.
    state.premiumLpContents
        ?.let { content ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                ProgressBarRow(3)

                Spacer(modifier = Modifier.height(16.dp))

                drawTitleBar(
                    stringResource(id = R.string.premium_lp_test_title_step3),
                    true,
                    Modifier.fillMaxWidth(),
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.premium_lp_test_description_step3),
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The shown text is found by matching the selected id against the current list; if
                // the selected prefecture is null or not in the list, the text is empty. A
                // selection sends the list index, not the id, so the view model must resolve it
                // against the same list order.
                DropdownSelector(
                    itemTexts = content.prefectures.map { it.name },
                    selectedText = content
                        .prefectures
                        .find { state.selectedPrefecture?.id == it.id }
                        ?.name
                        .orEmpty(),
                    false,
                    onItemSelected = { UiEvent.SelectPrefecture(index = it).also(onEvent) },
                    onClick = { UiEvent.ClickPrefecture.also(onEvent) },
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The city list uses the same lookup, so a selected city whose id is absent from
                // the current cities also shows as empty.
                DropdownSelector(
                    itemTexts = content.cities.map { it.name },
                    selectedText = content
                        .cities
                        .find { state.selectedCity?.id == it.id }
                        ?.name
                        .orEmpty(),
                    true,
                    onItemSelected = { UiEvent.SelectCity(index = it).also(onEvent) },
                    onClick = { UiEvent.ClickCity.also(onEvent) },
                )

                Spacer(modifier = Modifier.height(48.dp))

                drawNavRow(
                    onClickBack = onClickBack,
                    onClickForward = { UiEvent.ClickForward.also(onEvent) },
                    forwardButtonTitle = AnnotatedString(stringResource(id = R.string.premium_lp_test_forward)),
                    forwardEnabled = !state.isCitiesLoading && state.selectedPrefecture != null,
                    modifier = Modifier.fillMaxWidth(),
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        ?: loadingIndicator()
}
