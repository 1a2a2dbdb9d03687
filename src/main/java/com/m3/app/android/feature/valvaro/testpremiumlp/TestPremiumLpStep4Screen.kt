/*
 * Shows the phone-number step of a multi-step flow as a scrolling column that reads state from the
 * view model and sends user actions back to it as UiEvent values through dispatch. One-shot
 * effects from the view model are collected while the screen is composed, and a Forward navigation
 * event calls the latest navigateToNextPage lambda. The view model is added as a lifecycle
 * observer for as long as the screen stays composed with the same lifecycle.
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.feature.valvaro.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.collectEvent
import app.privoza.ui.drawNavRow
import app.privoza.ui.drawTextInputField
import app.privoza.ui.drawTitleBar
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel.UiEvent

@Composable
fun TestPremiumLpStep4Screen(
    viewModel: TestPremiumLpStep4ViewModel,
    onClickBack: () -> Unit,
    navigateToNextPage: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading value here makes each new state trigger recomposition.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // Keying remember on the view model reuses one lambda across recompositions and builds a new
    // one only when a different view model is passed in.
    val onEvent = remember(viewModel) { { event: UiEvent -> viewModel.dispatch(event) } }

    val uiEventFlow = viewModel.effects
    // rememberUpdatedState lets the long-running effect below call the newest lambda when the
    // caller passes a new one, without restarting collection.
    val currentNavigateToNextPage by rememberUpdatedState(navigateToNextPage)
    // The effect is keyed on the flow, so collection restarts only if effects returns a different
    // flow instance.
    LaunchedEffect(uiEventFlow) {
        uiEventFlow.collectEvent { event ->
            when (event) {
                TestPremiumLpStep4ViewModel.NavigationEvent.Forward -> currentNavigateToNextPage()
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new lifecycle owner first disposes the old registration and
    // then registers again, and the view model never observes two lifecycles at once.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)

        onDispose {
            // Removing the observer on dispose stops the lifecycle from keeping a reference to the
            // view model after the screen leaves composition.
            lifecycle.removeObserver(viewModel)
        }
    }

    // The focus manager lets the Done key take focus away from the phone field.
    val focusManager = LocalFocusManager.current

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        Arrangement.Top,
        Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))
        // This screen is step 4 of the progress bar.
        ProgressBarRow(4)
        Spacer(Modifier.height(16.dp))
        drawTitleBar(stringResource(R.string.s__1028_premiumLp_testStep4_title), true, Modifier.fillMaxWidth())
        Spacer(Modifier.height(20.dp))
        drawTextInputField(
            value = uiState.phoneNumber.orEmpty(),
            onValueChange = { onEvent(UiEvent.ChangePhoneNumber(it)) },
            initialVisible = true,
            // A tap into the field is logged once it gains focus.
            modifier = Modifier.onFocusChanged { if (it.isFocused) onEvent(UiEvent.ClickPhoneNumber) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            singleLine = true,
            maxLines = 1,
            label = stringResource(R.string.s__1029_premiumLp_testStep4_phoneInputText),
            placeholder = when (uiState.phoneNumberError) {
                // Each validation error maps to its own message, which is shown as the
                // placeholder, while a null error shows no placeholder.
                AppException.ValvaRo.Validation.PhoneNumber.Empty ->
                    stringResource(R.string.s__976_premiumLp_errorMessage_emptyPhoneNumber)
                AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat ->
                    stringResource(R.string.s__974_premiumLp_errorMessage_invalidPhoneNumberFormat)
                AppException.ValvaRo.Validation.PhoneNumber.InvalidLength ->
                    stringResource(R.string.s__975_premiumLp_errorMessage_invalidPhoneNumberLength)
                null -> null
            },
        )
        Spacer(Modifier.height(48.dp))
        // Forward is enabled only while phoneNumberError is null, so any of the three errors, for
        // example InvalidLength, keeps the button disabled.
        drawNavRow(
            onClickBack = onClickBack,
            onClickForward = { onEvent(UiEvent.ClickForward) },
            forwardButtonTitle = AnnotatedString(stringResource(R.string.s__1008_premiumLp_testStep5_nextButton_text)),
            forwardEnabled = uiState.phoneNumberError == null,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
