/*
 * Renders the third step of a test premium landing-page form: a read-only name, a required phone
 * number field, an optional email field, a terms and privacy agreement line, and a submit button.
 * State, a one-shot effect flow and a dispatch function come from the view model through use.
 * Every user action goes out as a UiEvent through dispatch. The view model answers with new state,
 * or with UiEffect values that are turned into web-page navigation, an error display or finish.
 * The view model also observes the host lifecycle while this composable is in composition, and
 * until content is loaded only a loading item is shown.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.pharmacist_career.premium_lp.PremiumLpFormText
import com.m3.app.android.feature.pharmacist_career.premium_lp.PremiumLpLoadingItem
import com.m3.app.android.feature.pharmacist_career.premium_lp.PremiumLpTextField
import com.m3.app.android.use
import com.m3.app.android.util.collectEvent

@Composable
fun TestPremiumLpThirdStepScreen(
    viewModel: TestPremiumLpThirdStepViewModel,
    finish: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit,
) {
    // The triple is destructured once per composition, so state is always the latest value handed
    // back by use, and nothing here calls the view model directly except through dispatch.
    val (state, effectFlow, dispatch) = use(viewModel)

    // Keyed on effectFlow, so collection starts once and restarts only if a different flow
    // instance is returned, not on every recomposition.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { uiEffect ->
            when (uiEffect) {
                is TestPremiumLpThirdStepViewModel.UiEffect.ShowWebPage -> {
                    navigateToWebView(uiEffect.url)
                }

                is TestPremiumLpThirdStepViewModel.UiEffect.ShowError -> {
                    showError(uiEffect.error)
                }

                // Dismiss is matched by identity rather than with is, since it carries no data;
                // finish is the only way this screen closes itself.
                TestPremiumLpThirdStepViewModel.UiEffect.Dismiss -> {
                    finish()
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so if the owner changes, the old registration is disposed before the
    // view model is added to the new lifecycle. Without onDispose the view model would keep
    // receiving lifecycle callbacks after this screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Early return: while premiumLpContents is null, nothing below composes, not even the
    // completion dialog. The contents value itself is used here only as this gate.
    state.premiumLpContents ?: return PremiumLpLoadingItem()

    // The agreement sentence is assembled from five string resources. Segments 1 and 3 are
    // coloured with the primary colour and tagged "termsOfService" and "privacyPolicy", so a tap
    // offset can be mapped back to them. The annotation value is empty because only the tag is
    // ever checked.
    val termsOfServiceAndPrivacyPolicyText = buildAnnotatedString {
        append(stringResource(id = R.string.premium_lp_form_agreement))
        pushStringAnnotation(tag = "termsOfService", annotation = "")
        withStyle(SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(id = R.string.premium_lp_form_agreement_1))
        }
        // pop closes the annotation pushed above. Without it, the following agreement text would
        // also report the "termsOfService" tag when tapped.
        pop()
        append(stringResource(id = R.string.premium_lp_form_agreement_2))
        pushStringAnnotation(tag = "privacyPolicy", annotation = "")
        withStyle(SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(id = R.string.premium_lp_form_agreement_3))
        }
        pop()
        append(stringResource(id = R.string.premium_lp_form_agreement_and_policy))
    }

    val focusManager = LocalFocusManager.current

    // onDismissRequest is empty, so tapping outside the dialog or pressing back does not close it.
    // Only the confirm button reacts, by dispatching CompletedDialogConfirmed and leaving the view
    // model to decide what follows.
    if (state.isCompletedDialogVisible) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(onClick = { dispatch(TestPremiumLpThirdStepViewModel.UiEvent.CompletedDialogConfirmed) }) {
                    Text(text = stringResource(id = R.string.premium_lp_completed_dialog_button))
                }
            },
            title = {
                Text(text = stringResource(id = R.string.premium_lp_completed_dialog_title))
            },
            text = {
                Text(text = stringResource(id = R.string.premium_lp_completed_dialog_message))
            },
        )
    }

    // The Box lets the loading item drawn at the end sit centred on top of the scrolling form
    // instead of below it.
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Step index 3 of the test landing-page flow.
            TestPremiumLpStep(3)
            Spacer(modifier = Modifier.height(16.dp))
            TestPremiumLpFormTitle(stringResource(id = R.string.premium_lp_third_step_title))
            Spacer(modifier = Modifier.height(16.dp))
            TestPremiumLpFormItem(stringResource(id = R.string.premium_lp_form_name)) {
                // Name is shown as plain text, not an input; a null name renders as an empty
                // string.
                PremiumLpFormText(state.name ?: "")
            }
            Spacer(modifier = Modifier.height(16.dp))
            TestPremiumLpRequiredFormItem(stringResource(id = R.string.premium_lp_form_phone_number)) {
                // A null phone number is passed as "", so the field is always controlled by state.
                // Each keystroke dispatches PhoneNumberChanged and shows whatever value the view
                // model stores.
                PremiumLpTextField(
                    value = state.phoneNumber ?: "",
                    onValueChange = { dispatch(TestPremiumLpThirdStepViewModel.UiEvent.PhoneNumberChanged(it)) },
                    modifier = Modifier.onFocusChanged {
                        // Focus gain and loss are reported separately, so the view model can
                        // decide when to validate or clear errors around editing.
                        if (it.isFocused) {
                            dispatch(TestPremiumLpThirdStepViewModel.UiEvent.PhoneNumberFocused)
                        } else {
                            dispatch(TestPremiumLpThirdStepViewModel.UiEvent.PhoneNumberUnfocused)
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    placeholder = stringResource(id = R.string.premium_lp_form_phone_number_placeholder),
                    errorMessage = when (state.phoneNumberError) {
                        // Each phone validation case maps to its own message. A null error passes
                        // null, which shows no message.
                        AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat ->
                            stringResource(id = R.string.premium_lp_form_error_phone_number_invalid_format)

                        AppException.ValvaRo.Validation.PhoneNumber.InvalidLength ->
                            stringResource(id = R.string.premium_lp_form_error_phone_number_invalid_length)

                        AppException.ValvaRo.Validation.PhoneNumber.Empty ->
                            stringResource(id = R.string.premium_lp_form_error_phone_number_empty)

                        null -> null
                    },
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            TestPremiumLpOptionalFormItem(stringResource(id = R.string.premium_lp_form_email_address)) {
                PremiumLpTextField(
                    value = state.emailAddress ?: "",
                    onValueChange = { dispatch(TestPremiumLpThirdStepViewModel.UiEvent.EmailAddressChanged(it)) },
                    modifier = Modifier.onFocusChanged {
                        if (it.isFocused) {
                            dispatch(TestPremiumLpThirdStepViewModel.UiEvent.EmailAddressFocused)
                        } else {
                            dispatch(TestPremiumLpThirdStepViewModel.UiEvent.EmailAddressUnfocused)
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    placeholder = stringResource(id = R.string.premium_lp_form_email_address_placeholder),
                    errorMessage = when (state.emailAddressError) {
                        // The email field has no Empty case, matching its optional label. Only
                        // format and length errors produce a message, and null shows none.
                        AppException.ValvaRo.Validation.EmailAddress.InvalidFormat ->
                            stringResource(id = R.string.premium_lp_form_error_email_address_invalid_format)

                        AppException.ValvaRo.Validation.EmailAddress.InvalidLength ->
                            stringResource(id = R.string.premium_lp_form_error_email_address_invalid_length)

                        null -> null
                    },
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // onClick receives the character offset of the tap. Each tag is looked up over the
                // range offset..offset, so a tap inside the agreement_1 text finds
                // "termsOfService" and dispatches TermsOfServiceClicked. A tap on unannotated text
                // matches neither tag and dispatches nothing.
                ClickableText(
                    text = termsOfServiceAndPrivacyPolicyText,
                    style = TextStyle.Default.copy(fontSize = 12.sp),
                    onClick = { offset ->
                        if (termsOfServiceAndPrivacyPolicyText.getStringAnnotations("termsOfService", offset, offset)
                                .firstOrNull() != null
                        ) {
                            dispatch(TestPremiumLpThirdStepViewModel.UiEvent.TermsOfServiceClicked)
                        }
                        if (termsOfServiceAndPrivacyPolicyText.getStringAnnotations("privacyPolicy", offset, offset)
                                .firstOrNull() != null
                        ) {
                            dispatch(TestPremiumLpThirdStepViewModel.UiEvent.PrivacyPolicyClicked)
                        }
                    },
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Submit only dispatches SubmitClicked. Validation results come back as
                // phoneNumberError or emailAddressError in state, and the outcome comes back as
                // isLoading, the completion dialog or a ShowError effect, depending on the view
                // model.
                TestPremiumLpNextButton(
                    text = stringResource(id = R.string.premium_lp_form_submit),
                    onClick = { dispatch(TestPremiumLpThirdStepViewModel.UiEvent.SubmitClicked) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // Drawn after the Column inside the Box, so while isLoading is true the loading item
        // appears over the form, which stays composed underneath.
        if (state.isLoading) {
            PremiumLpLoadingItem()
        }
    }
}
