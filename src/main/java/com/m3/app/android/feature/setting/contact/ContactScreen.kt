/*
 * Renders a contact form where the user types a message and posts it, followed by company contact
 * details and an account-deletion link, all driven by ContactViewModel. The screen reads the view
 * model's state as Compose state, and form actions go back through dispatch as ContactEvent
 * values. The text, the post button's enabled flag, the loading overlay and the completion dialog
 * all come from that state. One-off effects are collected in a LaunchedEffect and passed to the
 * showError and navigateToWebView callbacks. The phone, email and deletion lines are annotated
 * strings in which only the tagged span reacts to taps.
 */
package com.m3.app.android.feature.setting.contact

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import app.article.view.LoadingIndicator
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.setting.contact.ContactViewModel.Event as ContactEvent
import com.m3.app.android.feature.setting.contact.ContactViewModel.UiEffect as ContactEffect
import com.m3.app.android.util.collectEvent

@Composable
internal fun ContactScreen(
    viewModel: ContactViewModel = viewModel(),
    navigateToWebView: (uri: Uri) -> Unit,
    showError: (error: AppException) -> Unit
) {
    // Collects the view model's state flow as Compose state while the lifecycle is at least
    // STARTED, so each new state recomposes the screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    // The effect below runs for as long as effectFlow stays the same, so it reads these wrappers
    // to call the callbacks from the latest composition instead of the ones captured when
    // collection began.
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)

    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different effects flow; an Error effect goes to showError and a WebView effect to
    // navigateToWebView.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ContactEffect.Error -> currentShowError(effect.exception)
                is ContactEffect.WebView -> currentNavigateToWebView(effect.url)
            }
        }
    }

    // The Scaffold's padding comes first so content clears its insets. The 20dp padding is applied
    // after the white background, so it is white space inside the scrolled content rather than a
    // margin around it.
    Scaffold(backgroundColor = colorResource(id = R.color.contact_background)) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(Color.White)
                .padding(20.dp)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = R.string.contact_tv_describe_address),
                color = MaterialTheme.colors.secondary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The field is controlled: it shows state.body, and each edit is dispatched as
            // ChangeText, so typed text appears only once the view model puts it back into state.
            TextField(
                value = state.body,
                onValueChange = { ev -> viewModel.dispatch(ContactEvent.ChangeText(ev)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
                    .border(1.dp, MaterialTheme.colors.getCustomColor(), RoundedCornerShape(2.dp)),
                placeholder = { Text(text = stringResource(id = R.string.contact_hint_address)) },
                shape = RoundedCornerShape(2.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(id = R.string.contact_tv_describe_cctv),
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Whether posting is allowed is decided by the view model through isPostButtonEnabled;
            // the screen only reflects that flag.
            Button(
                onClick = { viewModel.dispatch(ContactEvent.ClickPost) },
                modifier = Modifier.fillMaxWidth(),
                enabled = state.isPostButtonEnabled
            ) {
                Text(text = stringResource(id = R.string.save))
            }
            Spacer(modifier = Modifier.height(30.dp))
            // Puts 12dp between the centered heading and each of the three contact rows.
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    text = stringResource(id = R.string.contact_tv_company_info),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                PhoneNumberText()
                EmailText()
                AddressText()
            }
            Spacer(modifier = Modifier.height(30.dp))
            // Only raises the event; the view model answers with the help page on deleting the
            // account.
            DeleteAccountText(onClick = { viewModel.dispatch(ContactEvent.ClickDeleteAccountLink) })
        }
        // Drawn after the Column inside the Scaffold content, so the indicator covers the form
        // while state.isLoadingVisible is true.
        if (state.isLoadingVisible) {
            LoadingIndicator(Modifier.fillMaxSize())
        }
        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
        // open; it closes only when isCompletionDialogOpen turns false, and its one button
        // dispatches ClickDialogConfirm.
        if (state.isCompletionDialogOpen) {
            AlertDialog(
                onDismissRequest = { },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.dispatch(ContactEvent.ClickDialogConfirm)
                    }) {
                        Text(text = stringResource(id = R.string.unsubscribe_tv_confirm))
                    }
                },
                title = { Text(text = stringResource(id = R.string.unsubscribe_tv_title)) },
                text = { Text(text = stringResource(id = R.string.unsubscribe_tv_content)) },
            )
        }
    }
}

@Composable
private fun AddressText() {
    // Places the company name and address next to each other as two 14sp texts in one row, name
    // first.
    Row {
        Text(text = stringResource(id = R.string.contact_tv_company_name), fontSize = 14.sp)
        Text(text = stringResource(id = R.string.contact_tv_company_address), fontSize = 14.sp)
    }
}

/**
 * Builds a 14sp sentence whose trailing underlined word, in the secondary color, calls onClick
 * when tapped, while taps on the leading text are ignored.
 */
@Composable
private fun DeleteAccountText(
    onClick: () -> Unit
) {
    val here = stringResource(id = R.string.here)

    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontSize = 14.sp)) {
            append(stringResource(id = R.string.contact_tv_cancel_subscribe_p1))
            // This annotation is never popped, so the builder closes it at the end of the text; it
            // covers only the underlined word appended after it, not the prefix before it.
            pushStringAnnotation("here", here)
            withStyle(
                SpanStyle(color = MaterialTheme.colors.secondary, textDecoration = TextDecoration.Underline)
            ) {
                append(here)
            }
        }
    }

    // A tap reports a character offset, and only annotations spanning that offset are returned.
    // For example, with a 10-character prefix and a 4-character link word, offsets 10 to 13 match,
    // while offset 5 returns an empty list, so firstOrNull is null and nothing runs.
    ClickableText(
        text = annotatedString,
        style = LocalTextStyle.current,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "here", start = offset, end = offset)
                .firstOrNull()?.let {
                    onClick()
                }
        }
    )
}

/**
 * Shows the email label followed by the company address from resources, underlined, and opens it
 * as a mailto link when the address itself is tapped.
 */
@Composable
private fun EmailText() {
    val uriHandler = LocalUriHandler.current
    val emailAddress = stringResource(id = R.string.contact_tv_company_email)

    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontSize = 14.sp)) {
            append(stringResource(id = R.string.email))
            // Tagged "email", and the same tag is queried in onClick. The address is the
            // annotation value, but the click uses the captured emailAddress instead.
            pushStringAnnotation("email", emailAddress)
            withStyle(
                SpanStyle(color = MaterialTheme.colors.secondary, textDecoration = TextDecoration.Underline)
            ) {
                append(emailAddress)
            }
        }
    }

    ClickableText(
        text = annotatedString,
        style = LocalTextStyle.current,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "email", start = offset, end = offset)
                .firstOrNull()?.let {
                    // The mailto scheme lets the platform URI handler pass the address to an app
                    // that handles email.
                    uriHandler.openUri("mailto:$emailAddress")
                }
        }
    )
}

/**
 * Same layout and tap handling as the email line, but it shows the company phone number and opens
 * it with the tel scheme.
 */
@Composable
private fun PhoneNumberText() {
    val uriHandler = LocalUriHandler.current
    val phoneNumber = stringResource(id = R.string.contact_tv_company_number)

    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(fontSize = 14.sp)) {
            append(stringResource(id = R.string.number))
            // The "phone_number" tag must match the one looked up in onClick, or taps on the
            // number would find nothing.
            pushStringAnnotation("phone_number", phoneNumber)
            withStyle(
                SpanStyle(color = MaterialTheme.colors.secondary, textDecoration = TextDecoration.Underline)
            ) {
                append(phoneNumber)
            }
        }
    }

    ClickableText(
        text = annotatedString,
        style = LocalTextStyle.current,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "phone_number", start = offset, end = offset)
                .firstOrNull()?.let {
                    // The tel scheme hands the number to the platform URI handler, which opens an
                    // app that handles phone links.
                    uriHandler.openUri("tel:$phoneNumber")
                }
        }
    )
}
