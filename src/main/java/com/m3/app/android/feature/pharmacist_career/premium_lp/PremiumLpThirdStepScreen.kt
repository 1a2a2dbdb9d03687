/*
 * Renders the third step of a premium landing-page form: a read-only user name, editable phone and
 * email fields with validation messages, links to the terms, a submit button and a link to
 * settings. Screen state comes from viewModel.state and is collected with lifecycle awareness.
 * Every user action goes back to the view model as a UiEvent through onEvent. One-shot effects
 * from viewModel.effects are passed to the caller's finish, navigateToWebView and showError
 * callbacks. A loading indicator replaces the whole form until contents arrive, and it is drawn
 * over the form while a post is in progress.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException

@Composable
fun PremiumLpThirdStepScreen(
    viewModel: PremiumLpThirdStepViewModel,
    finish: () -> Unit,
    navigateToWebView: (url: Uri) -> Unit,
    showError: (error: AppException?) -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new state value causes this composable to recompose.
    val state by viewModel.state.collectAsStateWithLifecycle()

    val effects = viewModel.effects

    // Keyed on the effects object, so the collector starts once and is relaunched only if the view
    // model exposes a different flow instance; ordinary recomposition does not restart it.
    LaunchedEffect(key1 = effects) {
        effects.collect { event ->
            // Each event is handled only once
            if (!event.handled) {
                // Each effect type is routed to the matching callback: Error goes to showError
                // with its AppException, ShowWebPage to navigateToWebView with its Uri, and
                // ShowFormFinished to finish.
                when (val effect = event.value) {
                    is PremiumLpThirdStepViewModel.Effect.Error -> showError(effect.error)
                    is PremiumLpThirdStepViewModel.Effect.ShowWebPage -> navigateToWebView(effect.url)
                    PremiumLpThirdStepViewModel.Effect.ShowFormFinished -> finish()
                }

                // The flag is set after the callback runs, so if the same event object is
                // delivered again, for example to a restarted collector, it is skipped instead of
                // being dispatched twice.
                event.handled = true
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so if the owner changes, the observer is moved to the new lifecycle.
    // onDispose removes it so the view model stops getting lifecycle callbacks once the screen
    // leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    val contents = state.premiumLpContents

    // This early return means nothing below, including the finish dialog and the form, is composed
    // until premiumLpContents is non-null. Only the null check uses contents; its fields are not
    // read here.
    if (contents == null) {
        PremiumLpLoadingItem()
        return
    }

    // The agreement sentence is put together from five string resources. Parts 2 and 4 are wrapped
    // in tagged annotations and drawn in the primary colour, and the click handler uses those tags
    // to tell which link was tapped. Each push is matched by a pop, so the plain text that follows
    // carries no tag.
    val termsTexts = buildAnnotatedString {
        append(stringResource(R.string.premium_lp_third_step_check_name_agree_terms_1))
        pushStringAnnotation(
            tag = "termsOfService",
            annotation = ""
        )
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(R.string.premium_lp_third_step_check_name_agree_terms_2))
        }
        pop()
        append(stringResource(R.string.premium_lp_third_step_check_name_agree_terms_3))
        pushStringAnnotation(
            tag = "privacyPolicy",
            annotation = ""
        )
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(R.string.premium_lp_third_step_check_name_agree_terms_4))
        }
        pop()
        append(stringResource(R.string.premium_lp_third_step_check_name_agree_terms_5))
    }

    // The same pattern is used for a single link: plain text followed by a tagged span in the
    // primary colour that the click handler resolves to OpenSettings.
    val changeUserInfoText = buildAnnotatedString {
        append(stringResource(R.string.premium_lp_third_step_change_user_info_text_annotation_1))
        pushStringAnnotation(
            tag = "changeUserInfo",
            annotation = ""
        )
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(R.string.premium_lp_third_step_change_user_info_text_annotation_2))
        }
        pop()
    }

    // Used by the keyboard Done actions, which clear focus; that change of focus then fires the
    // fields' onFocusChanged handlers.
    val focusManager = LocalFocusManager.current

    // Whether the dialog is shown depends only on state, so it disappears only when the view model
    // clears isPremiumLpFormFinishDialogOpen.
    if (state.isPremiumLpFormFinishDialogOpen) {
        AlertDialog(
            onDismissRequest = {

            },
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.OpenFinishDialog)
                    }
                ) {

                }
            },
            title = {

            },
            text = {

            }
        )
    }

    Box(
        contentAlignment = Alignment.Center
    ) {
        // The column fills the Box and scrolls vertically, so the form stays reachable when the
        // keyboard or a small screen cuts the visible height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Shows the step indicator with this screen as step 3.
                PremiumLpStep(currentStepNumber = 3)
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            PremiumLpForm(
                label = stringResource(R.string.premium_lp_third_step_name_label),
                isTextField = false
            ) {
                // The name is display-only; a null userName is shown as an empty string.
                PremiumLpFormText(text = state.userName ?: "")
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            PremiumLpForm(
                label = stringResource(R.string.premium_lp_third_step_phone_number_label),
                isTextField = true
            ) {
                PremiumLpFormTextField(
                    value = state.phoneNumber ?: "",
                    onValueChange = {
                        viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.ChangePhoneNumber(it))
                    },
                    modifier = Modifier
                        .onFocusChanged {
                            // When the field gains focus, the view model gets TapPhone. When it
                            // loses focus, whether through Done clearing focus or by moving to
                            // another field, it gets SubmitPhone. The view model is therefore told
                            // when editing starts and ends.
                            if (it.isFocused) {
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.TapPhone)
                            } else {
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.SubmitPhone)
                            }
                        },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    singleLine = true,
                    label = stringResource(R.string.premium_lp_third_step_phone_number_label_hint),
                    errorMessage = when (state.phoneNumberError) {
                        // Each phone validation error has its own message resource. For example,
                        // Empty shows the _error_empty string, and a null error shows no message.
                        // Because this when supplies an argument value, it must cover every case
                        // of the error type.
                        AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat ->
                            stringResource(R.string.premium_lp_third_step_phone_number_error_invalid_format)
                        AppException.ValvaRo.Validation.PhoneNumber.InvalidLength ->
                            stringResource(R.string.premium_lp_third_step_phone_number_error_invalid_length)
                        AppException.ValvaRo.Validation.PhoneNumber.Empty ->
                            stringResource(R.string.premium_lp_third_step_phone_number_error_empty)
                        null -> null
                    },
                )
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            PremiumLpForm(
                label = stringResource(R.string.premium_lp_third_step_email_address_label),
                isTextField = false
            ) {
                PremiumLpFormTextField(
                    value = state.emailAddress ?: "",
                    onValueChange = {
                        viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.ChangeEmailAddress(it))
                    },
                    modifier = Modifier
                        .onFocusChanged {
                            if (it.isFocused) {
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.TapEmail)
                            } else {
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.SubmitEmail)
                            }
                        },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    singleLine = true,
                    label = stringResource(R.string.premium_lp_third_step_email_address_label_hint),
                    errorMessage = when (state.emailAddressError) {
                        // This when is used as an expression, so it must be exhaustive. The email
                        // error type can therefore only be InvalidFormat, InvalidLength or null;
                        // unlike the phone field, it has no Empty case.
                        AppException.ValvaRo.Validation.EmailAddress.InvalidFormat ->
                            stringResource(R.string.premium_lp_third_step_email_address_error_invalid_format)
                        AppException.ValvaRo.Validation.EmailAddress.InvalidLength ->
                            stringResource(R.string.premium_lp_third_step_email_address_error_invalid_length)
                        null -> null
                    },
                )
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ClickableText reports the character offset that was tapped. Looking up
                // annotations with start and end both set to that offset returns only spans that
                // cover it. A tap on plain text finds nothing and sends no event. The two tagged
                // spans do not overlap, so one tap sends at most one event.
                ClickableText(
                    text = termsTexts,
                    style = TextStyle(
                        fontSize = 12.sp
                    ),
                    onClick = { offset ->
                        termsTexts.getStringAnnotations(tag = "termsOfService", start = offset, end = offset)
                            .firstOrNull()?.let {
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.TapAgreement)
                            }

                        termsTexts.getStringAnnotations(tag = "privacyPolicy", start = offset, end = offset)
                            .firstOrNull()?.let {
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.TapPrivacyPolicy)
                            }
                    }
                )

                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                )

                // The button only raises Submit. Any result comes back to the screen through
                // state, such as the posting flag, or through effects.
                Button(
                    onClick = {
                        viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.Submit)
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFEC7722),
                        contentColor = Color.White
                    )
                ) {

                }

                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                )

                ClickableText(
                    text = changeUserInfoText,
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 18.sp
                    ),
                    onClick = { offset ->
                        changeUserInfoText.getStringAnnotations(tag = "changeUserInfo", start = offset, end = offset)
                            .firstOrNull()?.let {
                                // OpenSettings is sent only when the tap lands inside the tagged
                                // link span, not anywhere on the explanatory text before it.
                                viewModel.onEvent(PremiumLpThirdStepViewModel.UiEvent.OpenSettings)
                            }
                    }
                )
            }
        }

        // The indicator is placed after the Column in the same Box, so it is drawn on top of the
        // form and centred by the Box's contentAlignment. The form stays composed underneath, so
        // the values already entered are kept while posting.
        if (state.isPremiumLpFormPosting) {
            PremiumLpLoadingItem()
        }
    }
}
