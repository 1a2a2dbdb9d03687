/*
 * Renders a lounge group page and connects it to LoungeGroupViewModel. LoungeGroupScreen collects
 * the view model's state and its event queue, passes queued events out through onEvent, and
 * registers the view model as a lifecycle observer. It routes back to the caller and every other
 * action to a view model method. LoungeGroupContent draws only from LoungeGroupUiState: a header
 * item when the group is known, then one keyed row per action, with a spinner over the list while
 * loading.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.appear.appear
import app.article.view.CustomizeAreaCard
import app.lounge.LoungeGroup
import app.lounge.LoungeTopic
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.theme.textSub
import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import kotlin.math.ceil
import kotlin.math.floor

/**
 * The group page: the group header with its join or leave button, then its topics with customize
 * areas among them. Queued events of the view model are handed to [onEvent] one at a time and
 * removed once handled.
 */
@Composable
internal fun LoungeGroupScreen(
    viewModel: LoungeGroupViewModel,
    onClickBack: () -> Unit,
    onEvent: (LoungeGroupEvent) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so state
    // and events are not gathered in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets a running effect call the latest onEvent, even when the caller
    // passes a new lambda, without restarting the effect.
    val currentOnEvent by rememberUpdatedState(onEvent)
    // Only the head of the queue is handled; once removed, the next one gets its own effect, so
    // events run one at a time and in order.
    val head = events.firstOrNull()
    if (head != null) {
        QueueHeadEffect(head, head.label) { event ->
            currentOnEvent(event)
            viewModel.removeEvent(event)
        }
    }
    // The view model observes the lifecycle (page view on resume, deep links while started) for
    // as long as the screen is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new owner moves the observer to the new lifecycle, and leaving
    // the composition removes it, leaving the lifecycle no reference to the view model.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    // Back stays with the caller; every other action is a view model method reference, so the
    // content itself holds no logic.
    LoungeGroupContent(
        uiState = uiState,
        onClickBack = onClickBack,
        onClickJoin = viewModel::onClickJoin,
        onClickLeave = viewModel::onClickLeave,
        onClickCreateTopic = viewModel::onClickCreateTopic,
        onClickTopic = viewModel::onClickTopic,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
    )
}

/**
 * Stateless body of the page: everything drawn comes from uiState and every action leaves through
 * a callback, so a hand-built state is enough to drive it.
 */
@Composable
internal fun LoungeGroupContent(
    uiState: LoungeGroupUiState,
    onClickBack: () -> Unit,
    onClickJoin: () -> Unit,
    onClickLeave: () -> Unit,
    onClickCreateTopic: () -> Unit,
    onClickTopic: (LoungeTopic) -> Unit,
    onAppearCustomizeArea: (com.m3.app.android.domain.customizearea.CustomizeArea) -> Unit,
    onClickCustomizeArea: (com.m3.app.android.domain.customizearea.CustomizeArea) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                // A missing group shows an empty title; long names are cut to one line.
                title = { Text(text = uiState.group?.name ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1) },
                navigationIcon = {
                    IconButton(onClick = onClickBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.lounge_group_back))
                    }
                },
            )
        },
        floatingActionButton = {
            // Only members get the button; a null group counts as not joined.
            if (uiState.group?.isJoining == true) {
                FloatingActionButton(onClick = onClickCreateTopic) {
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.lounge_group_create_topic))
                }
            }
        },
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            // Read once into a local so the smart cast to non-null holds inside the LazyColumn
            // builder, which a property of another class would not allow.
            val group = uiState.group
            LazyColumn {
                // While the group is null, neither the header nor the empty text is shown, but any
                // action rows still are.
                if (group != null) {
                    item {
                        GroupHeader(group = group, onClickJoin = onClickJoin, onClickLeave = onClickLeave)
                        Divider(thickness = 0.5.dp)
                    }
                    // Topics are only listed to members and on public groups (the view model
                    // leaves the rows empty otherwise).
                    if (uiState.actions.isEmpty() && !uiState.loading) {
                        // The empty text waits until loading ends, so it does not appear under the
                        // spinner before the first rows arrive.
                        item {
                            Text(
                                text = stringResource(R.string.lounge_empty_list_text),
                                modifier = Modifier.fillMaxWidth().padding(24.dp),
                                color = MaterialTheme.colors.textSub,
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
                // Stable keys let LazyColumn keep each row's state and the scroll position when
                // the list is rebuilt. Keys must be unique across both kinds of row, topic ids and
                // position strings alike.
                items(
                    items = uiState.actions,
                    key = {
                        when (it) {
                            is LoungeGroupAction.TopicAction -> it.topic.id.toString()
                            is LoungeGroupAction.CustomizeAreaAction -> it.position
                        }
                    },
                ) {
                    when (it) {
                        is LoungeGroupAction.CustomizeAreaAction -> CustomizeAreaCard(
                            customizeArea = it.customizeArea,
                            onClick = { onClickCustomizeArea(it.customizeArea) },
                            modifier = Modifier.appear(it.position) { onAppearCustomizeArea(it.customizeArea) },
                        )

                        is LoungeGroupAction.TopicAction -> GroupTopicItem(topic = it.topic, onClick = { onClickTopic(it.topic) })
                    }
                    // Every row, topic or card, is followed by a thin divider, including the last
                    // row.
                    Divider(thickness = 0.5.dp)
                }
            }
            // Drawn after the list in the same Box, so the spinner sits centred on top of the
            // rows.
            if (uiState.loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).size(64.dp), strokeWidth = 6.dp)
            }
        }
    }
}

/**
 * Header of the page: the name and the membership button on one row, then the description, then
 * the owner, member and topic counts.
 */
@Composable
private fun GroupHeader(
    group: LoungeGroup,
    onClickJoin: () -> Unit,
    onClickLeave: () -> Unit,
) {
    Column(modifier = Modifier.padding(10.dp).fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the name all the space the button leaves, so a long name wraps
            // instead of squeezing the button.
            Text(
                text = group.name,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
            )
            // Members see the leave button (an owner cannot leave); others join, a group that is
            // not public by a join request.
            when {
                // Order matters: isJoining is checked before isPublic, so membership wins, and a
                // member of a public group sees the leave button, not join.
                group.isJoining -> OutlinedButton(onClick = onClickLeave, enabled = !group.isOwner) {
                    Text(text = stringResource(R.string.lounge_group_joined), fontSize = 13.sp)
                }

                group.isPublic -> Button(onClick = onClickJoin) {
                    Text(text = stringResource(R.string.lounge_group_join), fontSize = 13.sp)
                }

                else -> Button(onClick = onClickJoin) {
                    // Both join buttons call the same onClickJoin and differ only in their label,
                    // so any difference in what happens lies with the receiver of onClickJoin.
                    Text(text = stringResource(R.string.lounge_group_join_request), fontSize = 13.sp)
                }
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = group.description,
            color = MaterialTheme.colors.textSub,
            fontSize = 13.sp,
            lineHeight = 1.25.em,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = stringResource(R.string.lounge_group_owner, group.ownerName), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
            Text(text = stringResource(R.string.lounge_group_member_count, group.memberCount), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
            Text(text = stringResource(R.string.lounge_group_topic_count, group.topicCount), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
        }
    }
}

/**
 * One topic row: the bold title, then a line with the update time and the comment, like and view
 * counts.
 */
@Composable
private fun GroupTopicItem(
    topic: LoungeTopic,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole row, padding included, responds to taps.
    Column(modifier = Modifier.clickable(onClick = onClick).padding(10.dp).fillMaxWidth()) {
        Text(
            text = topic.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = LoungeDateTimeUtils.format(topic.updatedDate), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
            Text(text = stringResource(R.string.lounge_comment_count, topic.commentCount), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
            Text(text = stringResource(R.string.lounge_like_count, topic.likeCount), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
            // The context is needed because the large view count is formatted with getString
            // inside a plain expression, and that string then goes into another resource.
            val context = LocalContext.current
            // Rounded up to the nearest ten; from 10000 on, shown in units of 10000 with one
            // decimal (as the other lounge topic rows).
            val viewCount = ceil(topic.viewCount / 10.0) * 10.0
            // Below 10000 the rounded count is printed whole; 12350 instead takes the other
            // branch: floor(12.35) = 12, divided by 10 gives 1.2, passed as "1.2". Rounding up can
            // cross the threshold: 9995 becomes 10000, which prints as "1.0".
            val viewCountText = if (viewCount < 10000.0) viewCount.toInt().toString()
            else context.getString(R.string.lounge_view_count_large, (floor(viewCount / 1000.0) / 10.0).toString())
            // Either form, plain or large, goes into lounge_view_count as its argument.
            Text(text = stringResource(R.string.lounge_view_count, viewCountText), fontSize = 12.sp, color = MaterialTheme.colors.textSub)
        }
    }
}
