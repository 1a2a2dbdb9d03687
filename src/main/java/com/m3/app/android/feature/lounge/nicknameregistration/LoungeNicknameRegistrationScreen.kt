/*
 * Renders the nickname registration screen and links it to its view model. The screen collects the
 * view model's UI state and its list of one-shot events. It registers the view model as an
 * observer of the current lifecycle while this composition holds that lifecycle. It hands every
 * user action back through method references. State passes into a stateless content composable,
 * which draws a hint, the nickname picker or free-text field, a mapped error message, the OK and
 * cancel buttons, and a full-size spinner while loading. Finish events close the activity with a
 * registered flag and are then reported back as consumed.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import app.domain.NicknameInput
import app.theme2.AppTheme

@Composable
fun LoungeNicknameRegistrationScreen(
    viewModel: LoungeNicknameRegistrationViewModel,
    finishActivityWithRegistered: (Boolean) -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so state emitted in
    // the background is picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val nicknames by viewModel.nicknamesFlow.collectAsStateWithLifecycle()
    // The keyed LaunchedEffect below does not restart when the callback instance changes. Reading
    // through this state makes it call the latest lambda rather than the one captured when the
    // effect began.
    val currentFinishActivityWithRegistered by rememberUpdatedState(finishActivityWithRegistered)

    // Only the head of the event list is handled in each composition. Because the effect is keyed
    // on the event, it runs once per distinct head event and restarts when the head changes, for
    // example after consumeEvent.
    nicknames.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is NicknameRegistrationEvent.Finish ->
                    currentFinishActivityWithRegistered(event.isRegistered)
            }
            // The event is reported only after it has been acted on. If the callback throws, the
            // event is never consumed and stays at the head.
            viewModel.consumeEvent(event)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on the lifecycle means a new lifecycle first disposes the old registration and then
    // adds the view model to the new one. Leaving composition removes the observer too.
    // addObserver also replays lifecycle events up to the current state.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        // This is the effect's dispose result: its dispose() removes the same view model from the
        // same lifecycle it was added to.
        LifecycleObserverDisposer(lifecycle, viewModel)
    }

    // The close icon and onClickCancel take different routes. The icon calls
    // finishActivityWithRegistered(false) directly, while cancel goes through the view model.
    LoungeNicknameRegistrationContent(
        uiState = uiState,
        finishActivityWithRegistered = finishActivityWithRegistered,
        onSelectNicknameListValueType = viewModel::onSelectNicknameListValueType,
        onInputNicknameChanged = viewModel::onInputNicknameChanged,
        onClickOk = viewModel::onClickOk,
        onClickCancel = viewModel::onClickCancel,
    )
}

/**
 * Holds no screen state of its own. Everything drawn comes from uiState, and every action leaves
 * through the callbacks, so it can be driven with fixed state.
 */
@Composable
fun LoungeNicknameRegistrationContent(
    uiState: LoungeNicknameRegistrationUiState,
    finishActivityWithRegistered: (Boolean) -> Unit,
    onSelectNicknameListValueType: (NicknameInput) -> Unit,
    onInputNicknameChanged: (String) -> Unit,
    onClickOk: () -> Unit,
    onClickCancel: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "ニックネーム設定") },
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    IconButton(
                        onClick = { finishActivityWithRegistered(false) },
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                },
                backgroundColor = AppTheme.colors.background,
                contentColor = AppTheme.colors.onBackground,
            )
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding),
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            val hintText = stringResource(id = R.string.lounge_nickname_hint)
            Text(
                text = hintText,
                fontSize = 13.sp,
                lineHeight = 1.25.em,
                modifier = Modifier.padding(horizontal = 10.dp),
            )
            Spacer(modifier = Modifier.height(20.dp))

            NicknameInputSection(
                nicknames = uiState.nicknames,
                selectedNicknameListValueType = uiState.selectedNicknameListValueType,
                onSelectNicknameListValueType = onSelectNicknameListValueType,
                onInputNicknameChanged = onInputNicknameChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
            )

            // Four error types get specific messages. Any other AppException, such as a network
            // failure, falls to the generic registration-failure text. With no error, nothing is
            // drawn and the buttons sit 20dp below the input.
            uiState.error?.let {
                Text(
                    text = when (it) {
                        is AppException.Community.Validation.NicknameTooShort ->
                            stringResource(id = R.string.lounge_nickname_too_short)
                        is AppException.Community.Validation.NicknameTooLong ->
                            stringResource(id = R.string.lounge_nickname_too_long)
                        is AppException.NicknameInvalid ->
                            stringResource(id = R.string.lounge_nickname_invalid)
                        is AppException.NicknameDuplication ->
                            stringResource(id = R.string.lounge_nickname_duplication)
                        else ->
                            stringResource(id = R.string.lounge_registered_failure)
                    },
                    color = MaterialTheme.colors.error,
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                    modifier = Modifier.padding(horizontal = 10.dp),
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            Button(
                onClick = onClickOk,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = Color.White,
                ),
                content = { Text(text = "OK") },
            )

            Spacer(modifier = Modifier.height(20.dp))

            TextButton(
                onClick = onClickCancel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colors.primary,
                ),
                content = { Text(text = "キャンセル") },
            )
        }

        // This box is drawn after the column in the same content slot, so it sits on top of the
        // form. It fills the whole content area and is not inset by contentPadding.
        if (uiState.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(64.dp))
            }
        }
    }
}

/**
 * The two parts appear independently. The drop-down appears only when existing nicknames are
 * given, and the free-text row only when the selection is NewNickname. With an empty list and a
 * Nickname selection, this section draws nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NicknameInputSection(
    nicknames: List<Nickname>,
    selectedNicknameListValueType: NicknameInput,
    onSelectNicknameListValueType: (NicknameInput) -> Unit,
    onInputNicknameChanged: (String) -> Unit,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        if (nicknames.isNotEmpty()) {
            // Expansion is kept locally, not in the view model. Because it is remembered inside
            // the if, it resets to collapsed if the list becomes empty and later non-empty again.
            var isExpanded by remember { mutableStateOf(false) }

            ExposedDropdownMenuBox(
                expanded = isExpanded,
                onExpandedChange = { isExpanded = it },
            ) {
                // The field only displays the current choice from getDisplayString. With
                // onValueChange a no-op and editing disabled, typing cannot change it.
                TextField(
                    singleLine = true,
                    onValueChange = {},
                    enabled = false,
                    readOnly = true,
                    value = selectedNicknameListValueType.getDisplayString(),
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded)
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                ExposedDropdownMenu(
                    expanded = isExpanded,
                    onDismissRequest = { isExpanded = false },
                ) {
                    // One item per existing nickname, labelled with its text, followed
                    // by a fixed entry for choosing a new nickname.
                    nicknames.forEach {
                        // Picking an entry wraps that nickname in NicknameInput.Nickname, sends it
                        // up, and collapses the menu in the same click.
                        DropdownMenuItem(
                            onClick = {
                                onSelectNicknameListValueType(NicknameInput.Nickname(it))
                                isExpanded = false
                            },
                        ) {
                            Text(text = it.value)
                        }
                    }
                    // Choosing the new-nickname entry always sends an empty NewNickname. It never
                    // carries over text typed earlier.
                    DropdownMenuItem(onClick = {
                        onSelectNicknameListValueType(NicknameInput.NewNickname(""))
                        isExpanded = false
                    }) {
                        Text(text = "新しくニックネームをつける")
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
        }

        if (selectedNicknameListValueType is NicknameInput.NewNickname) {
            // The typed text lives here, starting empty, and only flows outward through
            // onInputNicknameChanged. The field never reads it back from the selection's value.
            // Since it is remembered inside the if, switching to an existing nickname and back
            // clears it.
            var text by remember { mutableStateOf("") }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The decoration box draws no border or label; it only stretches the inner field
                // to full width. weight(1f) gives the field whatever row width the spacer and the
                // trailing text leave.
                BasicTextField(
                    value = text,
                    onValueChange = {
                        text = it
                        onInputNicknameChanged(it)
                    },
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        Box(modifier = Modifier.fillMaxWidth()) {
                            innerTextField()
                        }
                    },
                    modifier = Modifier.weight(1.0f),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This static string resource is shown whenever the new-nickname row is visible.
                // It does not depend on uiState.error.
                Text(
                    text = stringResource(id = R.string.non_alphanumeric_error),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                )
            }
        }
    }
}

/** The selector's text: the chosen nickname, or the entry for a new one. */
@Composable
private fun NicknameInput.getDisplayString(): String =
    when (this) {
        is NicknameInput.Nickname -> value.value
        is NicknameInput.NewNickname -> "新しくニックネームをつける"
    }
