package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.theme.textSub

/**
 * The join request of a group that is not public: the group, its rules and the self-introduction
 * sent with the request. Queued events go to [onEvent] one at a time and are removed once handled.
 */
@Composable
fun LoungeGroupJoinRequestScreen(
    viewModel: LoungeGroupJoinRequestViewModel,
    onBackClick: () -> Unit,
    onEvent: (GroupJoinRequestEvent) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.pendingEventsFlow.collectAsStateWithLifecycle()
    val currentOnEvent by rememberUpdatedState(onEvent)
    val event = events.firstOrNull()
    if (event != null) {
        LaunchedEffect(event) {
            currentOnEvent(event)
            viewModel.removePendingEvent(event)
        }
    }
    // The view model logs its page view on resume.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.lounge_group_join_request_title)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.lounge_group_back))
                    }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            val group = uiState.groupInfo
            // The form is shown once the group is loaded; until then only the loading overlay.
            if (group != null) {
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(10.dp)) {
                    Text(text = group.groupName, fontSize = 15.sp, fontWeight = FontWeight.Bold, lineHeight = 1.5.em)
                    Spacer(modifier = Modifier.height(10.dp))
                    Divider(thickness = 0.5.dp)
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(text = stringResource(R.string.lounge_group_join_request_rule), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = group.ruleText, fontSize = 13.sp, color = MaterialTheme.colors.textSub, lineHeight = 1.5.em)
                    Spacer(modifier = Modifier.height(16.dp))
                    // The field keeps its own copy of the text; every edit is also kept by the
                    // view model, which sends it.
                    var selfReport by remember { mutableStateOf(viewModel.draftMessage) }
                    OutlinedTextField(
                        value = selfReport,
                        onValueChange = {
                            selfReport = it
                            viewModel.draftMessage = it
                        },
                        modifier = Modifier.fillMaxWidth().height(160.dp),
                        placeholder = { Text(text = stringResource(R.string.lounge_group_join_request_self_report_hint)) },
                    )
                    uiState.errorMessageRes?.let {
                        Text(text = stringResource(it), color = MaterialTheme.colors.error, fontSize = 12.sp)
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    if (uiState.showSuccessAndClose) {
                        Text(text = stringResource(R.string.lounge_group_join_request_sent), fontSize = 14.sp)
                    } else {
                        Button(
                            onClick = viewModel::onClickJoinRequest,
                            enabled = !uiState.isProcessing,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(text = stringResource(R.string.lounge_group_join_request_send))
                        }
                    }
                }
            }
            if (uiState.isProcessing) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
