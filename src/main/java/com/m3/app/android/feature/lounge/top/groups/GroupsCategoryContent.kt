/*
 * Shows lounge group tags as a scrollable list and turns taps into navigation.
 * GroupsCategoryContent reads the UI state and a queue of pending events from the view model. A
 * tap is passed to onClickGroupTag. Events are handled one at a time from the head of the queue:
 * each calls the navigation callback and then consumeEvent. GroupTagList and GroupTagText hold no
 * state and only render what they are given.
 */
package com.m3.app.android.feature.lounge.top.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import app.article.view.TitledSection
import com.m3.app.android.feature.common.compose.QueueHeadEffect

@Composable
fun GroupsCategoryContent(
    navigateToGroupList: (LoungeGroupTag) -> Unit,
    viewModel: GroupsCategoryViewModel = viewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Despite its name, this holds the event queue, not UI state; only its first element is
    // handled in each composition.
    val readOnlyUiState by viewModel.events.collectAsStateWithLifecycle()
    // Lets the effect call the newest navigateToGroupList even if the caller passes a new lambda,
    // without restarting the effect.
    val currentNavigateToGroupList by rememberUpdatedState(navigateToGroupList)

    // 画面遷移イベント
    readOnlyUiState.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.label) { event ->
            when (event) {
                is GroupsCategoryEvent.NavigateToGroupList -> currentNavigateToGroupList(event.groupTag)
            }
            // Called after the navigation callback for every event type, so the view model learns
            // the head was handled.
            viewModel.consumeEvent(event)
        }
    }

    GroupTagList(
        uiState = uiState,
        onClick = viewModel::onClickGroupTag,
    )
}

@Composable
fun GroupTagList(
    uiState: GroupsCategoryUiState,
    onClick: (LoungeGroupTag) -> Unit,
) {
    LazyColumn {
        // The header is its own first item, so it scrolls with the tags and still shows when tags
        // is empty.
        item {
            TitledSection(
                title = uiState.headerTitle,
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
            )
        }
        // Ids must be unique within tags, because LazyColumn rejects duplicate keys; the single
        // contentType lets all rows reuse each other's compositions.
        items(
            uiState.tags,
            key = { it.id.value },
            contentType = { "GroupTag" },
        ) { tag ->
            GroupTagText(text = tag.name, onClick = { onClick(tag) })

            // Emitted inside each item, so every tag row, including the last, gets a divider below
            // it.
            Divider(thickness = 0.5.dp)
        }
    }
    // 読み込み中は中央にインジケーターを重ねて表示する
    if (uiState.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
    }
}

@Composable
fun GroupTagText(
    text: String,
    onClick: () -> Unit,
) {
    // fillMaxWidth before clickable makes the whole row width tappable, and padding after
    // clickable keeps the 14dp inset inside the touch area.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(14.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.5.em,
    )
}
