/*
 * Renders a shortcut list under a header with a sort action, and shows a spinner, the item list,
 * or an error with a reload button depending on the view model's UI state. The view-model-bound
 * ShortcutListScreen collects two flows: the UI state, which it hands to the stateless overload,
 * and a list of pending events. It acts on the last event by invoking either the close callback or
 * the sort-navigation callback, then passes that event to removeShortcut. Clicks return to the
 * view model as reload, shortcut-click and sort calls, so the composables below hold no state
 * beyond scroll positions.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation.shortcut

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.compose.theme.additionalDragHandleColor
import com.m3.app.android.feature.common.compose.theme.badgeBackground
import com.m3.app.android.feature.common.compose.theme.gray100
import com.m3.app.android.feature.common.titleResId

/**
 * Stateful entry point that connects the view model to the stateless overload and turns its queued
 * events into the caller's navigation callbacks.
 */
@Composable
fun ShortcutListScreen(
    closeShortcutList: () -> Unit,
    navigateToSortShortcut: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ShortcutListViewModel = viewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so events are not
    // handled while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val shortcuts by viewModel.shortcuts.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the effect below call the newest lambdas passed by the caller,
    // without restarting the effect when their identity changes.
    val currentCloseShortcutList by rememberUpdatedState(closeShortcutList)
    val currentNavigateToSortShortcut by rememberUpdatedState(navigateToSortShortcut)
    // Only the newest event is handled per composition. If removeShortcut yields a list without
    // it, recomposition picks the next last entry as a new effect key, so events [A, B] are
    // handled B first, then A.
    val event = shortcuts.lastOrNull()
    if (event != null) {
        // Handles the pending one-shot event and then removes it from the view model
        LaunchedEffect(event) {
            // The effect is keyed on the event, so it reruns only when an unequal event becomes
            // last; an equal event emitted again would not start it again.
            when (event) {
                is CommentItemView.ContactEffect -> {
                    currentCloseShortcutList()
                    viewModel.removeShortcut(event)
                }

                is CommentItemView.ContactUiState -> {
                    currentNavigateToSortShortcut()
                    viewModel.removeShortcut(event)
                }

                else -> Unit
            }
        }
    }
    ShortcutListScreen(
        uiState = uiState,
        onClickReload = viewModel::onClickReload,
        onClickShortcut = viewModel::onClickShortcut,
        onClickSort = viewModel::onClickSort,
        modifier = modifier,
    )
}

/**
 * Stateless layout: a header with drag handle, title and sort button, a divider, and a body chosen
 * by the type of uiState.
 */
@Composable
fun ShortcutListScreen(
    uiState: PostCommentClickListener,
    onClickReload: () -> Unit,
    onClickShortcut: (ShortcutListItem) -> Unit,
    onClickSort: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The interop connection forwards nested scroll deltas from the scrollable children below to
    // an enclosing Android View that supports nested scrolling.
    Column(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header gets its own verticalScroll, so drags that start on it are also dispatched
        // through the nested scroll connection rather than being consumed by nothing.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            DragHandle()
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier
                    .padding(horizontal = ShortcutListPaddingHorizontal),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.shortcut_list_title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.5.em,
                )

                // The weighted spacer takes all leftover width, which pushes SortButton to the
                // trailing edge.
                Spacer(modifier = Modifier.weight(1f))

                SortButton(onClick = onClickSort)
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        Divider(thickness = 0.5.dp)

        // Loading and Error fill the remaining height and centre their content; any other state
        // draws nothing below the divider.
        when (uiState) {
            is PostCommentClickListener.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            is PostCommentClickListener.Success -> {
                ShortcutListScreenSuccess(
                    uiState = uiState,
                    onClickShortcut = onClickShortcut,
                )
            }
            is PostCommentClickListener.Error -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.shortcut_list_error),
                            fontSize = 16.sp,
                        )
                        // Reload only notifies the view model; the spinner reappears only if
                        // uiState then changes to Loading.
                        Button(onClick = onClickReload) {
                            Text(text = stringResource(R.string.shortcut_list_reload))
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}

/**
 * Fixed 36 by 6 dp pill; clipping to CircleShape before drawing the background gives a 3 dp corner
 * radius, half the height, so both short ends are fully round.
 */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(width = 36.dp, height = 6.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colors.additionalDragHandleColor),
    )
}

@Composable
fun SortButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imagePainter = painterResource(id = R.drawable.baseline_notes_24)
        // contentDescription is null, so accessibility services announce only the adjacent label
        // text for this clickable row.
        Icon(
            painter = imagePainter,
            contentDescription = null,
            tint = MaterialTheme.colors.gray100,
        )

        Text(
            text = stringResource(R.string.shortcut_list_sort),
            fontSize = 16.sp,
            lineHeight = 1.5.em,
        )
    }
}

@Composable
fun ShortcutListScreenSuccess(
    uiState: PostCommentClickListener.Success,
    onClickShortcut: (ShortcutListItem) -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // Keys come from service.id, so per-item state follows a service when the list is
        // reordered, and Compose requires these keys to be unique within the list. Every row
        // shares one contentType, so any composed row can be reused for any other.
        items(
            items = uiState.items,
            key = { it.service.id },
            contentType = { ShortcutListItem::class.simpleName },
        ) { shortcutListItem ->
            ShortcutListItem(
                item = shortcutListItem,
                onClick = { onClickShortcut(shortcutListItem) },
            )
            // The divider is emitted inside each item, so it follows every row, including the
            // last.
            Divider(thickness = 0.5.dp)
        }
    }
}

@Composable
fun ShortcutListItem(
    item: ShortcutListItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is applied before padding, so the touch target and ripple cover the padded area as
    // well as the content.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = ShortcutListPaddingHorizontal,
                vertical = ShortcutListPaddingVertical,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = item.service.titleResId()),
        )

        Spacer(modifier = Modifier.weight(1f))

        // No badge is drawn when badge is null. Otherwise every ReadMoreClickListener case maps to
        // label text, and only Count shows a number. The background is applied before the padding,
        // so the coloured pill extends 4 dp beyond the text on each side and 2 dp above and below.
        item.badge?.let { readMore ->
            Text(
                text = when (readMore) {
                    ReadMoreClickListener.Hide -> stringResource(id = R.string.shortcut_list_read_more_settings_hide)
                    is ReadMoreClickListener.Count -> if (readMore.count < 10) readMore.count.toString() else "10+"
                    ReadMoreClickListener.Red -> stringResource(id = R.string.shortcut_list_read_more_settings_red)
                    ReadMoreClickListener.Gray -> stringResource(id = R.string.shortcut_list_read_more_settings_gray)
                    ReadMoreClickListener.Disable -> stringResource(id = R.string.shortcut_list_read_more_settings_disable)
                    ReadMoreClickListener.Enable -> stringResource(id = R.string.shortcut_list_read_more_settings_enable)
                    ReadMoreClickListener.Orange -> stringResource(id = R.string.shortcut_list_read_more_settings_orange)
                },
                modifier = Modifier
                    .background(color = MaterialTheme.colors.badgeBackground, shape = CircleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = 11.sp,
                lineHeight = 1.5.em,
            )
        }
    }
}

/**
 * Shared by the header row and each list row, so titles line up at the same 20 dp inset.
 */
private val ShortcutListPaddingHorizontal = 20.dp
private val ShortcutListPaddingVertical = 12.dp
