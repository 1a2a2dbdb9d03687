/*
 * Shows the fifth step of a test premium landing-page form in Jetpack Compose: an email field, the
 * user's name, a year-of-birth dropdown, terms and privacy buttons, and a back/submit row. State
 * flows one way, from the view model's state flow into the composables. Each user action goes back
 * as a UiEvent through a single dispatch lambda. One-shot effects (error, finish, web page) are
 * collected once and routed to the caller's callbacks. When the state flags them, a loading
 * overlay and a finish dialog are drawn over the form.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.icu.text.SimpleDateFormat
import android.icu.util.JapaneseCalendar
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.valvaro.R
import com.m3.app.android.feature.valvaro.premiumlp.loadingIndicator
import com.m3.app.android.util.collectEvent
import app.privoza.ui.DropdownSelector
import app.privoza.ui.drawNavRow
import app.privoza.ui.drawTextInputField
import app.privoza.ui.drawTitleBar
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel.UiEffect
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ViewModel.UiEvent
import app.datetime.DateFormats
import app.datetime.EraYearFormat
import app.datetime.YyyyFormat
import java.time.LocalDate
import java.util.Locale

/**
 * Wraps a material Button around a single Text label; the terms-of-service and privacy-policy
 * actions below both use it.
 */
@Composable
fun PremiumLpActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
    ) {
        Text(text = text)
    }
}

/**
 * Of the caller's callbacks, only onClickBack is wired straight into the UI; finish,
 * navigateToWebView and showError fire only in response to view model effects.
 */
@Composable
fun TestPremiumLpStep5Screen(
    viewModel: TestPremiumLpStep5ViewModel,
    onClickBack: () -> Unit,
    finish: () -> Unit,
    navigateToWebView: (url: Uri) -> Unit,
    showError: (AppException) -> Unit,
) {
    // Reading .value here makes the screen recompose on every state emission; collection follows
    // the lifecycle, pausing below STARTED by default.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // Remembered per view model, so the same lambda instance is handed to children on every
    // recomposition; a new one is made only if the view model changes.
    val dispatch: (UiEvent) -> Unit = remember(viewModel) {
        { event -> viewModel.dispatch(event) }
    }
    val effectFlow = viewModel.effects

    // Wrapping the callbacks lets the long-running effect below call whatever lambdas the caller
    // passed most recently, without restarting collection when they change.
    val currentFinish by rememberUpdatedState(finish)
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)

    // Keyed on the effects flow, so collection starts once and restarts only if the view model
    // exposes a different flow instance.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is UiEffect.Error -> currentShowError(effect.error)
                UiEffect.Finish -> currentFinish()
                is UiEffect.ShowWebPage -> currentNavigateToWebView(effect.url)
            }
        }
    }

    // The view model observes the lifecycle of this screen while it is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the old registration is disposed and the
    // view model is added to the new one; without removal, it would keep receiving events after
    // the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Remembered per context: it uses a Japanese calendar with Japan-locale symbols and a pattern
    // read from the common_date string resource.
    val simpleDateFormat = remember(context) {
        val calendar = JapaneseCalendar()
        val symbols = DateFormatSymbols(calendar, Locale.JAPAN)
        SimpleDateFormat(context.getString(R.string.common_date), symbols).apply {
            // Assigning the calendar after construction makes the formatter compute its fields in
            // the JapaneseCalendar rather than a default calendar.
            this.calendar = calendar
        }
    }

    // Labels are rebuilt only when the year list or the formatter changes; label i always belongs
    // to yearOfBirthList[i], which the dropdown callback relies on.
    val yearOfBirthTexts = remember(uiState.yearOfBirthList, simpleDateFormat) {
        uiState.yearOfBirthList.map { formatYearOfBirth(it, context) }
    }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )
            ProgressBarRow(5)
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )
            drawTitleBar(stringResource(R.string.test_premium_lp_step5_title), false, Modifier.fillMaxWidth())
            Spacer(
                modifier = Modifier
                    .height(20.dp),
            )
            // A null address is shown as an empty field; each edit dispatches the full new text
            // rather than a delta.
            drawTextInputField(
                uiState.emailAddress ?: "",
                { dispatch(UiEvent.ChangeEmailAddress(it)) },
                true,
                Modifier.onFocusChanged {
                    // A tap into the field is logged once it gains focus.
                    if (it.isFocused) dispatch(UiEvent.ClickEmailAddress)
                },
                KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                KeyboardActions(onDone = { focusManager.clearFocus() }),
                true,
                1,
                stringResource(R.string.test_premium_lp_step5_email_label),
                when (uiState.emailAddressError) {
                    // Each known email validation error maps to its own message string; a null
                    // error produces no message.
                    AppException.ValvaRo.Validation.EmailAddress.InvalidFormat -> stringResource(R.string.premium_lp_email_invalid_format)
                    AppException.ValvaRo.Validation.EmailAddress.InvalidLength -> stringResource(R.string.premium_lp_email_invalid_length)
                    null -> null
                },
            )
            Spacer(
                modifier = Modifier
                    .height(48.dp),
            )
            Text(
                text = stringResource(R.string.test_premium_lp_step5_user_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(
                modifier = Modifier
                    .height(20.dp),
            )
            // Read-only light-grey box; the user name cannot be edited on this step and shows as
            // blank when null.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color(0xFFF6F6F6), RoundedCornerShape(4.dp))
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = uiState.userName ?: "",
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                )
            }
            Spacer(
                modifier = Modifier
                    .height(16.dp),
            )
            // The current selection is formatted the same way as the list entries, so its text
            // matches one of yearOfBirthTexts; with nothing selected, it is an empty string.
            val yearText = uiState.selectedYearOfBirth?.let { formatYearOfBirth(it, context) } ?: ""
            // The dropdown reports an index, which is mapped back to the entry in the same
            // uiState's yearOfBirthList; the label list is built from that list in the same order.
            DropdownSelector(
                yearOfBirthTexts,
                yearText,
                false,
                { index: Int ->
                    dispatch(UiEvent.SelectYearOfBirth(uiState.yearOfBirthList[index]))
                },
            )
            Spacer(
                modifier = Modifier
                    .height(32.dp),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                PremiumLpActionButton(
                    text = stringResource(R.string.test_premium_lp_terms_of_service),
                    onClick = { dispatch(UiEvent.ClickTermsOfServiceLink) },
                )
                PremiumLpActionButton(
                    text = stringResource(R.string.test_premium_lp_privacy_policy),
                    onClick = { dispatch(UiEvent.ClickPrivacyPolicyLink) },
                )
            }
            Spacer(
                modifier = Modifier
                    .height(32.dp),
            )
            // Receives the back callback, a Submit dispatch, a two-line label and a flag that is
            // true only while no email error is set.
            drawNavRow(
                onClickBack,
                { dispatch(UiEvent.Submit) },
                buildAnnotatedString {
                    // Both strings are resolved before styling so the builder only appends and
                    // styles text.
                    val caption = stringResource(R.string.test_premium_lp_submit_caption)
                    val title = stringResource(R.string.test_premium_lp_submit_title)
                    // The 1.4em line height applies to the whole paragraph: an 11sp bold caption,
                    // a newline, then a 20sp bold title.
                    withStyle(ParagraphStyle(lineHeight = 1.4.em)) {
                        withStyle(SpanStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold)) {
                            append(caption)
                        }
                        append("\n")
                        withStyle(SpanStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)) {
                            append(title)
                        }
                    }
                },
                uiState.emailAddressError == null,
                Modifier.fillMaxWidth(),
            )
        }

        // Declared after the Column inside the same Box, so it draws over the form and is centered
        // by the Box's alignment.
        if (uiState.isPremiumLpFormPosting) {
            loadingIndicator()
        }

        if (uiState.isPremiumLpFormFinishDialogOpen) {
            // The dismiss request is ignored, so tapping outside does not close the dialog; it
            // goes away only when the view model clears the flag, for example after
            // ClickFinishDialogOk.
            AlertDialog(
                onDismissRequest = { },
                confirmButton = {
                    Button(
                        onClick = {
                            dispatch(UiEvent.ClickFinishDialogOk)
                        },
                    ) {
                        Text(text = stringResource(R.string.common_close))
                    }
                },
                title = {
                    Text(text = stringResource(R.string.test_premium_lp_finish_dialog_title))
                },
                text = {
                    Text(text = stringResource(R.string.test_premium_lp_finish_dialog_message))
                },
            )
        }
    }
}

/**
 * Builds January 1 of the given year and formats it twice, once with YyyyFormat and once with
 * EraYearFormat, filling the two arguments of the year_of_birth string template; for example, year
 * 1990 formats LocalDate 1990-01-01 both ways. LocalDate.of throws for years outside its supported
 * range.
 */
fun formatYearOfBirth(
    yearOfBirth: TestPremiumLpStep5ViewModel.State.YearOfBirth,
    context: Context,
): String =
    context.getString(
        R.string.test_premium_lp_year_of_birth,
        DateFormats.format(
            context,
            LocalDate.of(yearOfBirth.year, 1, 1),
            YyyyFormat,
        ),
        DateFormats.format(
            context,
            LocalDate.of(yearOfBirth.year, 1, 1),
            EraYearFormat,
        ),
    )
