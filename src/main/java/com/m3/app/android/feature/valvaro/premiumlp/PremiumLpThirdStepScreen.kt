/*
 * Draws a scrollable form screen driven by PremiumLpThirdStepViewModel. It shows the name,
 * editable phone and email fields, terms links, a submit button and an account settings link.
 * State flows down from the view model's state, and every user action goes back as a UiEvent
 * through dispatch. One-shot effects are collected through EffectEventFlow into
 * PremiumLpThirdStepEffectCollector, which turns them into the caller's finish, navigation and
 * error callbacks. The view model is also registered as a lifecycle observer. A loading indicator
 * replaces the form while contents are null and is drawn over it while a post is running.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException

@Composable
fun PremiumLpThirdStepScreen(
    viewModel: PremiumLpThirdStepViewModel,
    finish: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // emitted in the background is picked up when the screen returns.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = { event: PremiumLpThirdStepViewModel.UiEvent -> viewModel.dispatch(event) }
    val effectFlow = viewModel.effects

    // Keyed only on effectFlow, this keeps the finish, navigateToWebView and showError lambdas
    // captured at launch. Lambdas passed in later recompositions are not used unless effectFlow
    // changes, which restarts collection. Leaving composition cancels it.
    LaunchedEffect(effectFlow) {
        EffectEventFlow(effectFlow).collect(
            PremiumLpThirdStepEffectCollector(
                finish = finish,
                navigateToWebView = navigateToWebView,
                showError = showError
            )
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    // addObserver requires the view model to be a LifecycleObserver. Keying on lifecycle moves the
    // registration when the owner changes, and onDispose removes it so the observer does not
    // outlive the screen.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)

        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // コンテンツが無い場合
    val premiumLpContents = state.premiumLpContents
    // The effects above are already registered, so effects and lifecycle callbacks stay active
    // while only the loading indicator is shown.
    if (premiumLpContents == null) {
        loadingIndicator()
        return
    }

    // The tags mark the link ranges that the ClickableText handler looks up by character offset.
    // The annotation values are empty because only the tag is read. For example, a tap on a
    // character of the terms link yields the termsOfService range, while a tap on the lead text
    // yields nothing.
    val termsText = buildAnnotatedString {
        append(stringResource(R.string.premium_lp_terms_lead))
        pushStringAnnotation(tag = "termsOfService", annotation = "")
        withStyle(SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(R.string.premium_lp_terms_link))
        }
        // Each pop closes the annotation pushed just before it; without it, the following text
        // would also carry that tag.
        pop()
        append(stringResource(R.string.premium_lp_terms_and))
        pushStringAnnotation(tag = "privacyPolicy", annotation = "")
        withStyle(SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(R.string.premium_lp_privacy_policy_link))
        }
        pop()
        append(stringResource(R.string.premium_lp_terms_tail))
    }

    // Only the trailing link carries the changeUserInfo tag, so taps on the lead text find no
    // annotation and do nothing.
    val changeUserInfoText = buildAnnotatedString {
        append(stringResource(R.string.premium_lp_change_user_info_lead))
        pushStringAnnotation(tag = "changeUserInfo", annotation = "")
        withStyle(SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(R.string.premium_lp_change_user_info_link))
        }
        pop()
    }

    val focusManager = LocalFocusManager.current
    // These remembered flags hold the last focus state each field reported, so the focus callbacks
    // can tell a real change from a repeated report. They are created only after contents are
    // present, so they start at false.
    val phoneNumberFocused = remember { mutableStateOf(false) }
    val emailAddressFocused = remember { mutableStateOf(false) }

    // The dialog is shown only while the state flag is set. Closing it sends CloseFinishDialog
    // rather than changing local state.
    if (state.isPremiumLpFormFinishDialogOpen) {
        AlertDialog(
            // The dialog can only be closed with its button.
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = { dispatch(PremiumLpThirdStepViewModel.UiEvent.CloseFinishDialog) },
                    content = PremiumLpTextLambdas.textButtonLambda,
                )
            },
            title = PremiumLpTextLambdas.secondaryLabelLambda,
            text = PremiumLpTextLambdas.tertiaryLabelLambda,
        )
    }

    // The Box lets the posting indicator at the end be drawn on top of the form, centered.
    Box(contentAlignment = Alignment.Center) {
        // Padding and the bottom navigation bar inset come after verticalScroll, so they apply
        // inside the scrolled content. When scrolled to the end, the last items sit above the
        // navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                StepIndicator(current = 3)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 薬剤師名
            formSection(stringResource(R.string.premium_lp_name_label), required = false) { captionText(state.userName ?: "") }

            Spacer(modifier = Modifier.height(16.dp))

            // The phone field is marked required, and its error mapping below includes an Empty
            // case. The email field has no such case.
            formSection(stringResource(R.string.premium_lp_phone_label), required = true) {
                formTextField(
                    state.phoneNumber ?: "",
                    { dispatch(PremiumLpThirdStepViewModel.UiEvent.ChangePhoneNumber(it)) },
                    Modifier.onFocusChanged {
                        // Focus changes go to the view model: taking focus is logged, leaving the
                        // field stores the number and validates it (phoneNumberError). The first
                        // report (not focused, when the field appears) is no change.
                        if (it.isFocused != phoneNumberFocused.value) {
                            // The flag is stored before dispatching, so a focus report that
                            // arrives again with the same value is ignored.
                            phoneNumberFocused.value = it.isFocused
                            dispatch(
                                if (it.isFocused) PremiumLpThirdStepViewModel.UiEvent.TapPhone
                                else PremiumLpThirdStepViewModel.UiEvent.SubmitPhone
                            )
                        }
                    },
                    KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    KeyboardActions(onDone = ClearFocusOnDoneAction(focusManager, 0)),
                    true,
                    1,
                    stringResource(R.string.premium_lp_phone_placeholder),
                    when (state.phoneNumberError) {
                        // This when is an argument, so it must cover every phone error type;
                        // adding one requires a message here before the code compiles. A null
                        // error shows no message.
                        AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat -> stringResource(R.string.premium_lp_phone_invalid_format)
                        AppException.ValvaRo.Validation.PhoneNumber.InvalidLength -> stringResource(R.string.premium_lp_phone_invalid_length)
                        AppException.ValvaRo.Validation.PhoneNumber.Empty -> stringResource(R.string.premium_lp_phone_empty)
                        null -> null
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // This has the same focus-to-event pattern as the phone field, sending TapEmail on
            // focus and SubmitEmail when focus leaves.
            formSection(stringResource(R.string.premium_lp_email_label), required = false) {
                formTextField(
                    state.emailAddress ?: "",
                    { dispatch(PremiumLpThirdStepViewModel.UiEvent.ChangeEmailAddress(it)) },
                    Modifier.onFocusChanged {
                        if (it.isFocused != emailAddressFocused.value) {
                            emailAddressFocused.value = it.isFocused
                            dispatch(
                                if (it.isFocused) PremiumLpThirdStepViewModel.UiEvent.TapEmail
                                else PremiumLpThirdStepViewModel.UiEvent.SubmitEmail
                            )
                        }
                    },
                    KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    KeyboardActions(onDone = ClearFocusOnDoneAction(focusManager, 1)),
                    true,
                    1,
                    stringResource(R.string.premium_lp_email_placeholder),
                    when (state.emailAddressError) {
                        // This must be exhaustive over the email error type. Null means no error
                        // text.
                        AppException.ValvaRo.Validation.EmailAddress.InvalidFormat -> stringResource(R.string.premium_lp_email_invalid_format)
                        AppException.ValvaRo.Validation.EmailAddress.InvalidLength -> stringResource(R.string.premium_lp_email_invalid_length)
                        null -> null
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The offset is the tapped character. Only the first annotation there is read, and
                // a tag other than the two listed falls through the when without dispatching.
                ClickableText(
                    text = termsText,
                    style = TextStyle.Default.copy(fontSize = 12.sp),
                    onClick = { offset ->
                        termsText.getStringAnnotations(start = offset, end = offset).firstOrNull()?.let { annotation ->
                            when (annotation.tag) {
                                "termsOfService" -> dispatch(PremiumLpThirdStepViewModel.UiEvent.OpenAgreement)
                                "privacyPolicy" -> dispatch(PremiumLpThirdStepViewModel.UiEvent.OpenPrivacyPolicy)
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The button only dispatches SubmitInquiry. The posting state that brings up the
                // overlay below comes back through the view model's state.
                Button(
                    onClick = { dispatch(PremiumLpThirdStepViewModel.UiEvent.SubmitInquiry) },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFFEC7722),
                        contentColor = Color.White
                    ),
                    content = PremiumLpTextLambdas.buttonLabelLambda,
                )

                Spacer(modifier = Modifier.height(8.dp))

                ClickableText(
                    text = changeUserInfoText,
                    style = TextStyle.Default.copy(fontSize = 12.sp, lineHeight = 18.sp),
                    onClick = { offset ->
                        changeUserInfoText.getStringAnnotations(tag = "changeUserInfo", start = offset, end = offset)
                            .firstOrNull()?.let {
                                dispatch(PremiumLpThirdStepViewModel.UiEvent.OpenAccountSettings)
                            }
                    }
                )
            }
        }

        // Drawn after the Column inside the Box, the indicator sits above the form, which stays
        // composed underneath while posting.
        if (state.isPremiumLpFormPosting) {
            loadingIndicator()
        }
    }
}
