/*
 * Draws a group join request form and ties it to its view model. LoungeGroupJoinRequestScreen
 * reads uiState and a list of pending events from the view model. It handles the events one at a
 * time by calling the host's callbacks, and it registers the view model as a lifecycle observer
 * while the screen is shown. LoungeGroupJoinRequestContent only renders the state and reports each
 * tap or edit through its callbacks; the self-report text is the one value it also keeps itself.
 * BulletPointText lays out the small marked notes used in several places.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.view.LinkifyText
import palette.DisabledButtonBackground
import palette.ErrorTextColor
import palette.LinkAreaBackground
import palette.NoticeColor
import palette.RequiredLabelColor
import theme.LocalAppColors
import theme.borderColor
import theme.secondaryText

/**
 * Shows a mark and a note side by side in one Row with the same size, color and line height, so
 * the mark lines up with the note's first line. When the note wraps, its extra lines stay inside
 * the second Text and so stay indented past the mark. The caller's modifier goes on the Row.
 */
@Composable
fun BulletPointText(
    bulletPoint: String,
    text: String,
    modifier: Modifier,
) {
    Row(modifier = modifier) {
        Text(
            text = bulletPoint,
            color = MaterialTheme.colors.secondaryText,
            fontSize = 12.sp,
            lineHeight = 1.5.em,
        )
        Text(
            text = text,
            color = MaterialTheme.colors.secondaryText,
            fontSize = 12.sp,
            lineHeight = 1.5.em,
        )
    }
}

/**
 * Renders one GroupJoinRequestUiState and hands every user action to a callback; apart from the
 * saved self-report text it holds no state, so what the checkbox, error text, button and notice
 * show follows uiState on each recomposition.
 */
@Composable
fun LoungeGroupJoinRequestContent(
    uiState: GroupJoinRequestUiState,
    finishActivity: () -> Unit,
    onClickCheckbox: () -> Unit,
    onSelfReportChanged: (String) -> Unit,
    onClickJoinRequest: () -> Unit,
    onClickCancel: () -> Unit,
    onClickLink: (Uri) -> Unit,
) {
    // The back arrow calls finishActivity directly without going through the view model, while
    // Cancel further down goes through onClickCancel.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.lounge_group_join_request_submit)) },
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    IconButton(onClick = finishActivity) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = LocalAppColors.current.topAppBarBackground,
                contentColor = LocalAppColors.current.topAppBarContent,
            )
        },
    ) { padding ->
        val group = uiState.group
        // The form is drawn only once the group is known. The loading check below is separate, so
        // while group is null and isLoading is true only the spinner shows, and while both are set
        // the spinner is drawn together with the form.
        if (group != null) {
            // The Scaffold padding keeps the form below the top bar, and the whole column scrolls
            // because the rule text and notes can be taller than the screen.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                // The text field keeps its own remembered copy of the input, and every edit is
                // also forwarded to the view model. The copy is saved across configuration
                // changes, so after a recreation the field shows the same text the view model
                // holds.
                var selfReport by rememberSaveable { mutableStateOf("") }
                // A view model made anew (after the process was recreated) starts empty: it gets
                // the restored text back, so the request sends what the field shows.
                LaunchedEffect(Unit) {
                    // The check reads selfReport and uiState as they were when the effect started,
                    // and the effect runs again only when this branch re-enters composition.
                    // Example: restored text "abc" with no length error calls
                    // onSelfReportChanged("abc") once; with empty text nothing is sent.
                    if (selfReport.isNotEmpty() && uiState.tooLongSelfReportLength == null) {
                        onSelfReportChanged(selfReport)
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.lounge_group_join_request_group_heading),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                )
                Spacer(modifier = Modifier.height(10.dp))
                Divider(modifier = Modifier.padding(horizontal = 10.dp), thickness = 0.5.dp)
                Spacer(modifier = Modifier.height(16.dp))
                Row(modifier = Modifier.padding(horizontal = 10.dp)) {
                    // The image is forced into a 40 by 40 dp square with a thin border;
                    // ContentScale.Crop fills the square and cuts off whatever part of a
                    // non-square image falls outside it.
                    NetworkImage(
                        group.groupImageUrl,
                        Modifier
                            .width(40.dp)
                            .height(40.dp)
                            .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Column {
                        Text(
                            text = group.groupName,
                            fontSize = 14.sp,
                            lineHeight = 1.25.em,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = stringResource(R.string.lounge_group_join_request_group_private),
                            color = MaterialTheme.colors.secondaryText,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                Divider(modifier = Modifier.padding(horizontal = 10.dp), thickness = 0.5.dp)
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.lounge_group_join_request_rule_heading),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Arguments are passed by position: rule text, 13 sp text size, link callback,
                // modifier. Taps on links go to onClickLink rather than opening anything here. The
                // modifier order matters: the first padding leaves a 10 dp margin outside the
                // rounded background, and the last one puts 10 dp between that background and the
                // text.
                LinkifyText(
                    group.ruleText,
                    13.sp,
                    onClickLink,
                    Modifier
                        .padding(horizontal = 10.dp)
                        .background(LinkAreaBackground, RoundedCornerShape(4.dp))
                        .fillMaxWidth()
                        .padding(10.dp),
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The whole row is the tap target. The Checkbox gets onCheckedChange = null, so it
                // only displays uiState.isChecked and does not handle taps itself; its mark
                // changes only when isChecked changes in uiState after onClickCheckbox.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClickCheckbox() }
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(
                        checked = uiState.isChecked,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = stringResource(R.string.lounge_group_join_request_agree),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // The border is applied before the padding, so the 4 dp side padding lies
                    // inside the border and the label text does not touch it.
                    Text(
                        text = stringResource(R.string.lounge_group_join_request_required),
                        modifier = Modifier
                            .border(BorderStroke(0.5.dp, RequiredLabelColor))
                            .padding(horizontal = 4.dp),
                        color = RequiredLabelColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.5.em,
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.lounge_group_join_request_self_report_heading),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The field shows the local selfReport rather than a value from uiState, so each
                // keystroke appears without waiting for the view model; the same string is then
                // forwarded, and any length error comes back only through
                // uiState.tooLongSelfReportLength. The decoration box draws the border and a 10 dp
                // inner padding around the editable text within the fixed 124 dp height.
                BasicTextField(
                    value = selfReport,
                    onValueChange = {
                        selfReport = it
                        onSelfReportChanged(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(124.dp)
                        .padding(horizontal = 10.dp),
                    decorationBox = { innerTextField ->
                        Box(
                            modifier = Modifier
                                .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor))
                                .padding(10.dp),
                        ) {
                            innerTextField()
                        }
                    },
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Shown only while tooLongSelfReportLength is non-null. That number is passed as
                // the format argument of the error string, and its Spacer is skipped along with
                // it, so no gap remains when there is no error.
                uiState.tooLongSelfReportLength?.let {
                    Text(
                        text = stringResource(R.string.lounge_group_join_request_self_report_too_long, it),
                        modifier = Modifier.padding(horizontal = 10.dp),
                        color = ErrorTextColor,
                        fontSize = 13.sp,
                        lineHeight = 1.5.em,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // Both self-report notes use the bullet string; unlike the notes at the bottom, no
                // Spacer separates them.
                BulletPointText(
                    bulletPoint = stringResource(R.string.lounge_group_join_request_bullet),
                    text = stringResource(R.string.lounge_group_join_request_self_report_note_1),
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                BulletPointText(
                    bulletPoint = stringResource(R.string.lounge_group_join_request_bullet),
                    text = stringResource(R.string.lounge_group_join_request_self_report_note_2),
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Submitting needs the agreement checked and no length error. Example: isChecked
                // true with tooLongSelfReportLength null enables the button on the primary color;
                // isChecked false, or any non-null length, disables it and paints
                // DisabledButtonBackground. The background is chosen by the same condition because
                // textButtonColors takes one background for both states. Both content colors are
                // white, so the label looks the same either way.
                Button(
                    onClick = onClickJoinRequest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    enabled = uiState.isChecked && uiState.tooLongSelfReportLength == null,
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = if (uiState.isChecked && uiState.tooLongSelfReportLength == null) {
                            MaterialTheme.colors.primary
                        } else {
                            DisabledButtonBackground
                        },
                        contentColor = Color.White,
                        disabledContentColor = Color.White,
                    ),
                ) {
                    Text(text = stringResource(R.string.lounge_group_join_request_submit))
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The notice row appears only while isNoticeVisible is true, and its trailing
                // Spacer goes with it.
                if (uiState.isNoticeVisible) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_lounge_join_request_notice),
                            contentDescription = null,
                            tint = NoticeColor,
                        )
                        Text(
                            text = stringResource(R.string.lounge_group_join_request_done),
                            color = NoticeColor,
                            fontSize = 12.sp,
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // Unlike the back arrow, Cancel is routed through the view model, so whatever
                // happens next comes from its handling of onClickCancel.
                TextButton(
                    onClick = onClickCancel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.primary),
                ) {
                    Text(text = stringResource(R.string.lounge_group_join_request_cancel))
                }
                Spacer(modifier = Modifier.height(20.dp))
                Divider(modifier = Modifier.padding(horizontal = 10.dp), thickness = 0.5.dp)
                Spacer(modifier = Modifier.height(16.dp))
                // The four closing notes use the note mark instead of the bullet and are spaced 4
                // dp apart.
                BulletPointText(
                    bulletPoint = stringResource(R.string.lounge_group_join_request_note_mark),
                    text = stringResource(R.string.lounge_group_join_request_note_1),
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                Spacer(modifier = Modifier.height(4.dp))
                BulletPointText(
                    bulletPoint = stringResource(R.string.lounge_group_join_request_note_mark),
                    text = stringResource(R.string.lounge_group_join_request_note_2),
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                Spacer(modifier = Modifier.height(4.dp))
                BulletPointText(
                    bulletPoint = stringResource(R.string.lounge_group_join_request_note_mark),
                    text = stringResource(R.string.lounge_group_join_request_note_3),
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                Spacer(modifier = Modifier.height(4.dp))
                BulletPointText(
                    bulletPoint = stringResource(R.string.lounge_group_join_request_note_mark),
                    text = stringResource(R.string.lounge_group_join_request_note_4),
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // This comes after the form in the same content lambda, so the centered spinner is laid
        // over the form. The Box has no click handler, so it does not stop taps from reaching the
        // form underneath.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    strokeWidth = 6.dp,
                )
            }
        }
    }
}

/**
 * Connects the view model to the stateless content. State and events are collected here, events
 * become calls to the host's callbacks, and user actions go back to the view model as method
 * references.
 */
@Composable
fun LoungeGroupJoinRequestScreen(
    viewModel: LoungeGroupJoinRequestViewModel,
    finishActivity: () -> Unit,
    navigateToExternalBrowser: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least STARTED; while the screen is
    // stopped, no new value is read from either flow.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pendingEvents by viewModel.pendingEventsFlow.collectAsStateWithLifecycle()
    // The event effect may keep running across recompositions. Reading the callbacks through
    // rememberUpdatedState makes it call whatever the caller passed most recently, not the lambdas
    // captured when the effect started.
    val currentFinish by rememberUpdatedState(finishActivity)
    val currentNavigateToExternalBrowser by rememberUpdatedState(navigateToExternalBrowser)
    val currentShowError by rememberUpdatedState(showError)

    // Only the head of the pending list is handled per composition. Keying the effect's group on
    // the event's key means a new head, also an equal event queued next, starts a fresh effect
    // and cancels the old one. Each branch removes its event only after the callback has run, so
    // if the effect is cancelled first, the event stays queued and runs again on the next
    // composition.
    pendingEvents.firstOrNull()?.also { head ->
        QueueHeadEffect(head, head.key) { event ->
            when (event) {
                is GroupJoinRequestEvent.ShowError -> {
                    // The snackbar action calls the view model's onClickErrorAction when the user
                    // taps it.
                    val action = ErrorSnackbarAction(viewModel::onClickErrorAction)
                    currentShowError(event.exception, action)
                    viewModel.removePendingEvent(event)
                }

                is GroupJoinRequestEvent.NavigateBack -> {
                    currentFinish()
                    viewModel.removePendingEvent(event)
                }

                is GroupJoinRequestEvent.NavigateToExternalBrowser -> {
                    currentNavigateToExternalBrowser(event.uri)
                    viewModel.removePendingEvent(event)
                }
            }
        }
    }

    // The lifecycle comes from the lifecycle-compose LocalLifecycleOwner, so it belongs to
    // whichever owner hosts this composition.
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner's lifecycle changes, the old registration is disposed
    // before the view model is added to the new one. A newly added observer receives the events up
    // to the lifecycle's current state, so the view model sees, for example, ON_CREATE and
    // ON_START even when it is registered after the screen has started.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        // This is returned as the effect's result, so leaving composition or a key change removes
        // the view model from this same lifecycle.
        LifecycleObserverRemover(lifecycle, viewModel)
    }

    // Every action except the back arrow is a view model method reference, so the content
    // composable never touches the view model directly.
    LoungeGroupJoinRequestContent(
        uiState = uiState,
        finishActivity = finishActivity,
        onClickCheckbox = viewModel::onClickCheckbox,
        onSelfReportChanged = viewModel::onSelfReportChanged,
        onClickJoinRequest = viewModel::onClickJoinRequest,
        onClickCancel = viewModel::onClickCancel,
        onClickLink = viewModel::onClickLink,
    )
}
