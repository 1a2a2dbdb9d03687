/*
 * Builds the contact-form settings screen in Jetpack Compose: a multiline text field, a submit
 * button, an account-deletion link, and phone and mail links for other ways to reach support.
 * ContactScreen reads its form state from ContactViewModel.stateFlow and turns typing, submitting,
 * the deletion link and the dialog's OK button into ContactViewModel.Event values passed to
 * handleEvent, so the screen keeps no form state of its own. One-off effects from the view model's
 * uiEvents flow are collected in a LaunchedEffect and forwarded to the caller's navigateToWebView
 * and showError callbacks. A loading overlay and an empty-input dialog are drawn over the form
 * whenever the state flags ask for them.
 */
package com.m3.app.android.feature.setting.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CenteredLoading
import theme.borderColor
import theme.subTextColor

@Composable
fun ContactScreen(
    viewModel: ContactViewModel = viewModel<ContactViewModel>(),
    navigateToWebView: (url: String) -> Unit,
    showError: (error: String) -> Unit,
) {
    // The state is delegated, so reading any of its fields below makes this composable recompose
    // when the view model emits a new state; collection pauses while the lifecycle is below
    // STARTED.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // Remembering the bound reference keyed on viewModel gives children the same function object
    // across recompositions; it changes only when a different view model instance is passed in.
    val onAction: (ContactViewModel.Event) -> Unit = remember(viewModel) { viewModel::handleEvent }
    val effect = viewModel.uiEvents
    // The collector below runs for as long as the effect key stays the same, so it reads these
    // wrappers to reach the caller's latest lambdas without restarting collection when new
    // callbacks arrive.
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)
    // Keyed on the flow object, so collection restarts only if uiEvents yields a different flow
    // instance.
    LaunchedEffect(effect) {
        effect.collect {
            when (it) {
                is ContactViewModel.Effect.NavigateToWebView -> currentNavigateToWebView(it.url)
                is ContactViewModel.Effect.ShowError -> currentShowError(it.message)
            }
        }
    }
    // The Column's modifier order matters: scaffold padding and fillMaxSize size the viewport,
    // verticalScroll comes next, so the white background, the 20dp padding and the bottom
    // system-bar inset all sit inside the scrolled content and move with it, keeping the last item
    // clear of the navigation bar once scrolled to the end.
    Scaffold(
        backgroundColor = colorResource(R.color.background),
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(Color.White)
                .padding(20.dp)
                .padding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.setting_contact_title),
                color = MaterialTheme.colors.background,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = TextUnit.Unspecified,
            )
            Spacer(modifier = Modifier.height(15.dp))
            // A controlled field: it always shows state.inputText, so typed text appears only
            // after handleEvent puts it into the next state. The indicator lines are made
            // transparent and the border modifier draws a thin frame instead, while heightIn lets
            // the box grow past 200dp as text is added.
            TextField(value = state.inputText,
                onValueChange = {
                    onAction(ContactViewModel.Event.UpdateInputText(it))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp)
                    .border(1.dp, MaterialTheme.colors.borderColor, RoundedCornerShape(2.dp)),
                placeholder = {
                    Text(text = stringResource(R.string.setting_contact_input_placeholder))
                },
                shape = RoundedCornerShape(2.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                )
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The trailing lambda is DeleteAccountNotice's delete parameter, run when the
            // underlined middle part of the notice is tapped.
            DeleteAccountNotice {
                onAction(ContactViewModel.Event.ClickDeleteAccount)
            }
            Spacer(modifier = Modifier.height(15.dp))
            // While state.canSubmit is false the button is drawn disabled and clicks send no
            // Submit event.
            Button(
                onClick = { onAction(ContactViewModel.Event.Submit) },
                modifier = Modifier.fillMaxWidth(),
                enabled = state.canSubmit
            ) {
                Text(
                    text = stringResource(R.string.setting_contact_send_button_label),
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = stringResource(R.string.setting_contact_send_note),
                color = MaterialTheme.colors.subTextColor,
                fontSize = 14.sp,
                lineHeight = TextUnit.Unspecified,
            )
            Spacer(modifier = Modifier.height(30.dp))
            // spacedBy puts 12dp between each of the four children, so they need no Spacers of
            // their own.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = stringResource(R.string.setting_contact_alternative_message),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = TextUnit.Unspecified,
                )
                PhoneLink()
                MailLink()
                ContactNotes()
            }
            Spacer(modifier = Modifier.height(30.dp))
        }

        // Emitted after the Column, the full-size loading indicator is drawn on top of the form.
        if (state.isLoading) CenteredLoading(Modifier.fillMaxSize())

        if (state.showEmptyError) {
            // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog
            // up; it closes only after OK sends Dismiss and the view model clears showEmptyError.
            AlertDialog(
                onDismissRequest = { },
                confirmButton = {
                    TextButton(onClick = { onAction(ContactViewModel.Event.Dismiss) }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                title = {
                    Text(text = stringResource(R.string.setting_contact_required_error_title))
                },
                text = {
                    Text(text = stringResource(R.string.setting_contact_required_error_message))
                },
            )
        }
    }
}

/**
 * Shows the note label and its body side by side on one line in 14sp text.
 */
@Composable
fun ContactNotes() {
    Row {
        Text(
            text = stringResource(id = R.string.setting_contact_note_label),
            fontSize = 14.sp,
            lineHeight = TextUnit.Unspecified,
        )
        Text(
            text = stringResource(id = R.string.setting_contact_note_body),
            fontSize = 14.sp,
            lineHeight = TextUnit.Unspecified,
        )
    }
}

/**
 * Shows the mail prefix followed by the address as an underlined mailto link; because the link is
 * a LinkAnnotation.Url, a tap is handled by the platform's URI handler rather than by this
 * screen's view model.
 */
@Composable
fun MailLink() {
    // The same resource is both the visible text and the body of the mailto URI, so changing it
    // changes both; it is inserted into the URI without escaping.
    val mailAddress = stringResource(R.string.setting_contact_link_mail_address)
    Text(
        text = buildAnnotatedString {
            // stringResource and MaterialTheme can be read inside the builder because
            // buildAnnotatedString and withLink are inline, so their blocks run during this
            // composition.
            append(stringResource(R.string.setting_contact_link_mail))
            withLink(LinkAnnotation.Url("mailto:$mailAddress")) {
                val style = SpanStyle(
                    color = MaterialTheme.colors.background,
                    textDecoration = TextDecoration.Underline,
                )
                withStyle(style = style) {
                    append(mailAddress)
                }
            }
        },
        fontSize = 14.sp,
        lineHeight = TextUnit.Unspecified,
    )
}

/**
 * Works like MailLink but builds a tel: URI from the phone-number resource, which is shown as the
 * underlined link text after the phone prefix.
 */
@Composable
fun PhoneLink() {
    val phoneNumber = stringResource(R.string.setting_contact_link_phone_number)
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.setting_contact_link_phone))
            withLink(LinkAnnotation.Url("tel:$phoneNumber")) {
                val style = SpanStyle(
                    color = MaterialTheme.colors.background,
                    textDecoration = TextDecoration.Underline,
                )
                withStyle(style = style) {
                    append(phoneNumber)
                }
            }
        },
        fontSize = 14.sp,
        lineHeight = TextUnit.Unspecified,
    )
}

/**
 * Renders a three-part sentence in which only the middle part is a link; LinkAnnotation.Clickable
 * calls delete on a tap instead of opening a URI, and the tag names that annotation inside the
 * string.
 */
@Composable
fun DeleteAccountNotice(delete: () -> Unit) {
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.delete_account_description_part1))
            withLink(
                link = LinkAnnotation.Clickable(
                    tag = "delete_account_text_link",
                    linkInteractionListener = { delete() },
                )
            ) {
                val style = SpanStyle(
                    color = MaterialTheme.colors.background,
                    textDecoration = TextDecoration.Underline,
                )
                withStyle(style = style) {
                    append(stringResource(R.string.delete_account_description_part2))
                }
            }
            // The closing part is appended outside withLink, so it carries neither the link nor
            // the underline style.
            append(stringResource(R.string.delete_account_description_part3))
        },
        fontSize = 14.sp,
        lineHeight = TextUnit.Unspecified,
    )
}
