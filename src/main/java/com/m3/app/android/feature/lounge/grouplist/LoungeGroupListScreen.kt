/*
 * Shows the groups of one tag, driven by LoungeGroupListViewModel: its uiState and its queue of
 * pending events are collected with the lifecycle, and the view model observes the screen's
 * lifecycle while it is composed. A tap on a row is sent to the view model's onClickGroup, not to
 * the caller. The caller's onClickGroup runs only when a NavigateToGroup event reaches the head of
 * the queue, and errors reach showError the same way. Each event is removed after its callback
 * ran, so the next one can become the head.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.lounge.LoungeGroup
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.theme.textSub

/**
 * The groups of one tag: a title row, then one row a group (a tap opens the group), the empty item
 * when the tag has none, and a spinner while the list loads.
 */
@Composable
internal fun LoungeGroupListScreen(
    viewModel: LoungeGroupListViewModel,
    action: () -> Any?,
    onClickGroup: (LoungeGroupId) -> Unit,
    showError: (AppException) -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so events queued
    // while the screen is stopped wait until it is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.pendingEvents.collectAsStateWithLifecycle()
    // Wrapping the callbacks lets the queue effect call the caller's latest lambdas without
    // restarting when the caller passes new ones on recomposition.
    val currentOnClickGroup by rememberUpdatedState(onClickGroup)
    val currentShowError by rememberUpdatedState(showError)

    // The view model logs a page view on each resume while it observes the screen's lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the view model is removed from the old
    // lifecycle before being added to the new one, and it is never left registered after the
    // screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    // Only the head of the queue is handled per composition; it is removed once handled.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.id) { event ->
            when (event) {
                is LoungeGroupListEvent.ShowError -> currentShowError(event.exception)
                is LoungeGroupListEvent.NavigateToGroup -> currentOnClickGroup(event.groupId)
            }
            viewModel.removeEvent(event)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { GroupListTitleContent(uiState)() },
                navigationIcon = { BackIconButtonContent { action() }() },
            )
        },
    ) { padding ->
        LazyColumn(modifier = Modifier.padding(padding)) {
            // The title item comes first in every case, including while loading and when the list
            // is empty.
            item(content = GroupListComposables.lazyItemTitleContent)
            // The empty item needs both an empty list and no load in progress. For example, groups
            // = [] with isLoading = true adds no rows and no empty item, and only the spinner
            // overlay below shows.
            if (uiState.groups.isEmpty() && !uiState.isLoading) {
                item(key = Empty.key, contentType = Empty.tag, content = emptyListItemLambda)
            } else {
                // Rows are keyed by the group id's value, so a row keeps its identity when the
                // list reloads or grows; LazyColumn does not accept two items with the same key.
                items(items = uiState.groups, key = { it.id.value }) { group ->
                    GroupRow(group = group, onClick = GroupClickAction(viewModel::onClickGroup, group))
                    Divider(thickness = 0.5.dp)
                }
            }
            // This row is appended after the groups for a further page, separate from the
            // full-screen spinner, so it can show while existing rows stay visible.
            if (uiState.isAdditionalLoading) {
                item(key = AdditionalLoading.key, contentType = AdditionalLoading.tag, content = GroupListComposables.loadingIndicatorContent)
            }
        }
        // Drawn after the LazyColumn inside the Scaffold's content, so the spinner sits over the
        // list, which stays composed underneath.
        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(64.dp))
            }
        }
    }
}

/**
 * The row shows the name, then the description in the secondary text color. clickable comes before
 * padding, so the padded area also takes taps.
 */
@Composable
private fun GroupRow(
    group: LoungeGroup,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
    ) {
        Text(text = group.name, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(
            text = group.description,
            color = MaterialTheme.colors.textSub,
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}
