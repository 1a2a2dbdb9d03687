/*
 * Renders a lounge group screen in Jetpack Compose: a header card for the group, then a lazily
 * built list of customize-area cards and topic cards. LoungeGroupScreen is the stateful entry
 * point. It collects uiState and a list of one-shot events from LoungeGroupViewModel, turns the
 * first pending event into a navigation callback, and registers the view model as a lifecycle
 * observer. Every user action goes back to the view model as a plain method call.
 * LoungeGroupContent and the card composables below it take only values and lambdas, so the UI
 * shows whatever uiState holds. Paging is triggered when the list reports that it cannot scroll
 * any further.
 */
package com.m3.app.android.feature.lounge.group

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.lounge.LoungeGroup
import app.lounge.LoungeTopic
import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import icons.arrowIcon
import app.article.view.ImageLoader
import app.colors.ColorPalette
import style.BaseColors
import style.borderColor
import style.textSecondary
import theme.LocalAppColors
import typography.defaultLineHeight
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Stateful wrapper and the only composable in this file that references the view model. Everything
 * further down receives plain data and callbacks, so those composables can be previewed or reused
 * without one.
 */
@Composable
fun LoungeGroupScreen(
    viewModel: LoungeGroupViewModel,
    finishActivity: () -> Unit,
    handleDeepLink: (Uri) -> Unit,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToGroupJoinRequest: (String) -> Unit,
    navigateToLeaveConfirm: () -> Unit,
    navigateToNicknameRegistration: () -> Unit,
    navigateToTermsOfService: () -> Unit,
    navigateToTopic: (LoungeTopic) -> Unit,
    navigateToWeb: (String) -> Unit,
    showError: (String, String) -> Unit,
) {
    // Both flows are collected in a lifecycle-aware way, so collection pauses while the owner is
    // below the STARTED state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.event.collectAsStateWithLifecycle()
    // Each navigation lambda is wrapped with rememberUpdatedState so the LaunchedEffect below
    // always calls the newest lambda from the caller. Because of this, the effect does not have to
    // restart when the caller recomposes with new lambda instances.
    val currentHandleDeepLink by rememberUpdatedState(handleDeepLink)
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToGroupJoinRequest by rememberUpdatedState(navigateToGroupJoinRequest)
    val currentNavigateToLeaveConfirm by rememberUpdatedState(navigateToLeaveConfirm)
    val currentNavigateToNicknameRegistration by rememberUpdatedState(navigateToNicknameRegistration)
    val currentNavigateToTermsOfService by rememberUpdatedState(navigateToTermsOfService)
    val currentNavigateToTopic by rememberUpdatedState(navigateToTopic)
    val currentNavigateToWeb by rememberUpdatedState(navigateToWeb)
    val currentShowError by rememberUpdatedState(showError)
    // Events are handled one at a time. Only the head of the list is read, and the effect is keyed
    // on that event, so it runs once per distinct head. It is cancelled and restarted only when
    // the head changes.
    val event = events.firstOrNull()
    if (event != null) {
        LaunchedEffect(event) {
            when (event) {
                is LoungeGamingEvent.Navigate -> when (val action = event.action) {
                    is LoungeGroupAction.CustomizeAreaAction ->
                        currentNavigateToCustomizeArea(action.customizeArea)
                    is LoungeGroupAction.TopicAction -> currentNavigateToTopic(action.topic)
                }
                is LoungeGamingEvent.NavigateDeepLink ->
                    currentHandleDeepLink(event.uri)
                is LoungeGamingEvent.NavigateGroupJoinRequest ->
                    currentNavigateToGroupJoinRequest(event.groupId)
                is LoungeGamingEvent.Leave ->
                    currentNavigateToLeaveConfirm()
                is LoungeGamingEvent.NavigateNickname ->
                    currentNavigateToNicknameRegistration()
                is LoungeGamingEvent.NavigateTermsOfService ->
                    currentNavigateToTermsOfService()
                is LoungeGamingEvent.NavigateWeb ->
                    currentNavigateToWeb(event.url)
                is LoungeGamingEvent.NavigateError ->
                    currentShowError(event.title, event.message)
                else -> Unit
            }
            // The event is removed only after its callback has run. The next queued event is
            // dispatched only once this one is no longer first in the list.
            viewModel.removeEvent(event)
        }
    }
    // The effect is keyed on the lifecycle. If the owner's lifecycle object changes, the view
    // model is unregistered from the old lifecycle before being added to the new one. It is also
    // unregistered when this composable leaves composition.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    // Every action lambda forwards straight to a view model method. None of them read or change UI
    // state here.
    LoungeGroupContent(
        uiState = uiState,
        finishActivity = finishActivity,
        onClickCreateTopic = { viewModel.onClickCreateTopic() },
        onClickJoin = { viewModel.onClickJoin() },
        onClickLeave = { viewModel.onClickLeave() },
        onClickMemberCount = { viewModel.onClickMemberCount() },
        onClickTopicCount = { viewModel.onClickTopicCount() },
        onAppearCustomizeArea = { viewModel.onAppearCustomizeArea(it) },
        onClickCustomizeArea = { viewModel.onClickCustomizeArea(it) },
        onClickTopic = { viewModel.onClickTopic(it) },
        onAppearLastItem = { viewModel.onAppearLastItem() },
    )
}

/**
 * Stateless layout built from uiState. The group header is always the first list entry. It is
 * followed either by the empty state or by one row per entry in uiState.items.
 */
@Composable
fun LoungeGroupContent(
    uiState: LoungeGroupUiState,
    finishActivity: () -> Unit,
    onClickCreateTopic: () -> Unit,
    onClickJoin: () -> Unit,
    onClickLeave: () -> Unit,
    onClickMemberCount: () -> Unit,
    onClickTopicCount: () -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickTopic: (LoungeTopic) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    Scaffold(
        topBar = { CommonActionFunction(navigationIcon = uiState, onClick = finishActivity) },
        floatingActionButton = {
            LoungeGroupFloatingButton(isObs = uiState, onClick = onClickCreateTopic)
        },
    ) { innerPadding ->
        val listState = rememberLazyListState()
        // The effect re-runs whenever canScrollForward flips or the item list changes. It fires
        // onAppearLastItem when the end of the list is visible, which includes a first page short
        // enough to fit on screen. Keying on items as well means a newly loaded page that still
        // fits on screen triggers another request.
        LaunchedEffect(key1 = listState.canScrollForward, key2 = uiState.items) {
            if (!listState.canScrollForward) {
                onAppearLastItem()
            }
        }
        LazyColumn(
            modifier = Modifier.padding(innerPadding),
            state = listState,
        ) {
            // The header row is added unconditionally, so it stays in place whether or not any
            // items exist.
            item {
                GroupCard(
                    group = uiState.activity,
                    onClickJoin = onClickJoin,
                    onClickLeave = onClickLeave,
                    onClickMemberCount = onClickMemberCount,
                    onClickTopicCount = onClickTopicCount,
                )
            }
            // With no items, the empty state appears under the header, and the itemsIndexed call
            // below adds no rows.
            if (uiState.items.isEmpty()) {
                item {
                    EmptyState(modifier = Modifier)
                }
            }
            // The index is ignored. Each action is first mapped by toDisplayItem so that the
            // rendering branch can be chosen by display type.
            itemsIndexed(uiState.items) { _, action ->
                when (val listItem = action.toDisplayItem()) {
                    is LoungeGroupListItem.CustomizeAreaItem -> {
                        val customizeArea = listItem.action.customizeArea
                        // The appearance callback is keyed on the area itself. LazyColumn disposes
                        // rows that scroll out of view, so scrolling an area back in can report it
                        // again.
                        LaunchedEffect(customizeArea) { onAppearCustomizeArea(customizeArea) }
                        CustomizeAreaCard(
                            customizeArea = customizeArea,
                            onClick = { onClickCustomizeArea(customizeArea) },
                        )
                    }
                    is LoungeGroupListItem.TopicItem -> {
                        val topic = listItem.topic
                        // Each topic draws a divider above itself. This includes the first topic,
                        // which gets a divider between it and the previous row.
                        Column {
                            Divider()
                            TopicCard(
                                topic = topic,
                                onClick = { onClickTopic(topic) },
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Header card for one group. It shows the cover image, the name with a join or leave button, the
 * description, an owner line, an optional restricted label, a group-type chip, and member and
 * topic counts. Which branch is used for each part depends on the group's isJoined, isOwner,
 * isPublic, isRestricted and isOfficial flags.
 */
@Composable
fun GroupCard(
    group: LoungeGroup,
    onClickJoin: () -> Unit,
    onClickLeave: () -> Unit,
    onClickMemberCount: () -> Unit,
    onClickTopicCount: () -> Unit,
) {
    Column {
        // The cover image is drawn at a 1.95:1 aspect ratio and cropped to fill it.
        ImageLoader.loadImage(
            uri = group.imageUrl,
            modifier = Modifier.aspectRatio(1.95f),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 makes the name take all the width the button leaves, so a long name wraps
            // instead of pushing the button off the row.
            Text(
                text = group.name,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The background follows the membership state. A non-member gets commonN1 with white
            // text. A joined owner gets Blush. A joined non-owner gets white with the buttonText
            // color.
            val buttonBackgroundColor = if (!group.isJoined) {
                LocalAppColors.current.commonN1
            } else if (group.isOwner) {
                ColorPalette.Blush
            } else {
                Color.White
            }
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = buttonBackgroundColor,
                contentColor = if (group.isJoined) BaseColors.buttonText else Color.White,
                disabledBackgroundColor = Color.White,
            )
            // Only the white button of a joined non-owner gets a thin border, which separates it
            // from the white card.
            val buttonBorder = if (group.isJoined && !group.isOwner) {
                BorderStroke(width = 0.5.dp, color = MaterialTheme.colors.borderColor)
            } else {
                null
            }
            // The button is disabled only for a joined owner. For example, isJoined=true and
            // isOwner=true gives false. Non-members can tap it to join and joined non-owners can
            // tap it to leave.
            val buttonEnabled = !group.isJoined || !group.isOwner
            // The lambda is remembered with group as a key, so the isJoined value it checks is
            // refreshed whenever a new group object arrives.
            val buttonOnClick = remember(onClickLeave, group, onClickJoin) {
                {
                    if (group.isJoined) {
                        onClickLeave()
                    } else {
                        onClickJoin()
                    }
                }
            }
            Button(
                onClick = buttonOnClick,
                enabled = buttonEnabled,
                border = buttonBorder,
                colors = buttonColors,
            ) {
                // isJoined is checked before isPublic, so a joined member of a public group sees
                // the joined label rather than the public one.
                val text = when {
                    group.isJoined -> stringResource(
                        id = 2131886720,
                    )
                    group.isPublic -> stringResource(
                        id = 2131886718,
                    )
                    else -> stringResource(
                        id = 2131886719,
                    )
                }
                Text(
                    text = text,
                    fontSize = 13.sp,
                )
            }
        }
        Text(
            text = group.description,
            modifier = Modifier.padding(horizontal = 10.dp),
            color = MaterialTheme.colors.textSecondary,
            fontSize = 13.sp,
            lineHeight = 1.25.em,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Official groups show a bundled drawable. Otherwise the owner's remote icon is
            // loaded, or nothing is drawn when ownerIconUrl is null. The 4dp spacer after this
            // block is added in every case.
            if (group.isOfficial) {
                Image(
                    painter = painterResource(id = 2131165512),
                    contentDescription = stringResource(id = 2131886686),
                    modifier = Modifier.size(size = 24.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                val ownerIconUrl = group.ownerIconUrl
                if (ownerIconUrl != null) {
                    ImageLoader.loadImage(
                        uri = ownerIconUrl,
                        modifier = Modifier.size(size = 24.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            // Official groups show a fixed owner text with no name.
            val ownerText = if (group.isOfficial) {
                stringResource(
                    id = 2131886710,
                )
            } else {
                val ownerName = group.ownerName
                // With several owners, the format receives the owner name plus the count of the
                // others. For example, ownerCount=3 passes ownerName and 2. A count of 1 or less
                // uses the single-owner string with the name only.
                if (group.ownerCount >= 2) {
                    stringResource(
                        2131886712,
                        ownerName,
                        group.ownerCount - 1,
                    )
                } else {
                    stringResource(
                        2131886711,
                        ownerName,
                    )
                }
            }
            Text(
                text = ownerText,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 13.sp,
                lineHeight = defaultLineHeight(),
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The restricted label is shown only to non-members of a restricted group.
        if (!group.isJoined && group.isRestricted) {
            val labelColors = ButtonDefaults.buttonColors(
                backgroundColor = ColorPalette.LabelBackground,
                disabledBackgroundColor = Color.Transparent,
            )
            // The label is a disabled TextButton with a remembered no-op click. It is used only
            // for its button styling and never reacts to taps.
            val labelOnClick = remember { {} }
            TextButton(
                onClick = labelOnClick,
                modifier = Modifier.padding(horizontal = 10.dp),
                enabled = false,
                colors = labelColors,
            ) {
                Text(
                    text = stringResource(id = 2131886708),
                    fontSize = 10.sp,
                )
            }
        }
        // The icon and text use the same precedence: restricted first, then public, then the
        // remaining type. A group flagged both restricted and public therefore shows the
        // restricted variant.
        val groupTypePainter = painterResource(
            id = if (group.isRestricted) 2131165511 else if (group.isPublic) 2131165514 else 2131165513,
        )
        val groupTypeText = if (group.isRestricted) {
            stringResource(id = 2131886708)
        } else if (group.isPublic) {
            stringResource(id = 2131886716)
        } else {
            stringResource(id = 2131886713)
        }
        // Passing null for onClick makes IconTextButton render a non-clickable badge without the
        // trailing arrow.
        IconTextButton(
            text = groupTypeText,
            onClick = null,
            modifier = Modifier.padding(horizontal = 10.dp),
            painter = groupTypePainter,
        )
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
        ) {
            // Member and topic lists are only reachable for public groups or joined members.
            if (!group.isPublic && !group.isJoined) {
                Text(
                    text = stringResource(
                        2131886707,
                        group.memberCount,
                    ),
                    fontSize = 10.sp,
                    lineHeight = defaultLineHeight(),
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(
                        2131886717,
                        group.topicCount,
                    ),
                    fontSize = 10.sp,
                    lineHeight = defaultLineHeight(),
                )
            } else {
                // In this branch the counts are tappable chips with an arrow, forwarding to the
                // member-count and topic-count callbacks.
                IconTextButton(
                    text = stringResource(
                        2131886707,
                        group.memberCount,
                    ),
                    onClick = onClickMemberCount,
                )
                Spacer(modifier = Modifier.width(10.dp))
                IconTextButton(
                    text = stringResource(
                        2131886717,
                        group.topicCount,
                    ),
                    onClick = onClickTopicCount,
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * A small text chip with an optional leading image. A null onClick means it is disabled and uses
 * the label styling with no arrow. A non-null onClick makes it enabled, styled as a button and
 * followed by an arrow icon.
 */
@Composable
fun IconTextButton(
    text: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
) {
    // Both colors are chosen from the same null check, so a chip either gets the full label look
    // or the full button look, never a mix.
    val backgroundColor = if (onClick == null) ColorPalette.LabelBackground else LocalAppColors.current.buttonBackground
    val contentColor = if (onClick == null) Color.Transparent else LocalAppColors.current.commonN1
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = Color.Transparent,
    )
    // TextButton needs a non-null lambda, so onClick is wrapped here. The wrapper is remembered
    // per onClick so the same instance is reused across recompositions. When onClick is null the
    // button is disabled, so the wrapper's null-safe call has nothing to run.
    val buttonOnClick: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    TextButton(
        onClick = buttonOnClick,
        modifier = modifier,
        enabled = onClick != null,
        colors = colors,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer comes with the image, so a chip without a painter starts directly with
            // its text.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            Text(
                text = text,
                fontSize = 10.sp,
            )
            if (onClick != null) {
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    imageVector = arrowIcon,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
            }
        }
    }
}

/**
 * Shown as a list row when uiState.items is empty. It places two centered lines of text on a
 * commonK1 background with 30dp vertical padding.
 */
@Composable
fun EmptyState(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize().background(color = ColorPalette.commonK1, shape = RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(vertical = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(
                    id = 2131886715,
                ),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = defaultLineHeight(),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(
                    id = 2131886714,
                ),
                color = ColorPalette.Blush,
                fontSize = 12.sp,
                lineHeight = defaultLineHeight(),
            )
        }
    }
}

/**
 * One topic row showing the title, then a line with the update time, comment count, like count and
 * an abbreviated view count.
 */
@Composable
fun TopicCard(
    topic: LoungeTopic,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the touch area and ripple cover the 10dp padding as
    // well as the content.
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(10.dp).fillMaxWidth(),
    ) {
        Text(
            text = topic.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The date text comes from LoungeDateTimeUtils.formatDateTime applied to updatedDate.
            val text = LoungeDateTimeUtils.formatDateTime(topic.updatedDate)
            val color = MaterialTheme.colors.textSecondary
            Text(
                text = text,
                color = color,
                fontSize = 12.sp,
                lineHeight = defaultLineHeight(),
            )
            Text(
                text = stringResource(
                    2131886684,
                    topic.commentCount,
                ),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = defaultLineHeight(),
            )
            Text(
                text = stringResource(
                    2131886721,
                    topic.likeCount,
                ),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = defaultLineHeight(),
            )
            val context = LocalContext.current
            val viewCount = topic.viewCount
            // Rounds up to the nearest ten; from 10000 on, the abbreviated form with one decimal is used.
            val strong = ceil(viewCount / 10.0) * 10.0
            // For example, viewCount 3 becomes 10 and shows "10", and 0 stays "0". A value of 9991
            // rounds to 10000, so it already takes the abbreviated branch.
            val viewCountText = if (strong < 10000.0) {
                strong.toInt().toString()
            } else {
                // The rounded count is divided by 1000, floored, then divided by 10. For example,
                // 12345 rounds to 12350, which becomes floor(12.35)=12 and then "1.2". That
                // one-decimal string is inserted into the format resource, and the result is then
                // placed into the view-count string below.
                context.getString(2131886743, (floor(strong / 1000.0) / 10.0).toString())
            }
            Text(
                text = stringResource(
                    2131886742,
                    viewCountText,
                ),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = defaultLineHeight(),
            )
        }
    }
}

/**
 * Maps a view model action to the row type that the list renders. A customize-area action is
 * wrapped whole, because its row needs action.customizeArea. A topic action is reduced to its
 * topic, because the topic row only needs that.
 */
fun LoungeGroupAction.toDisplayItem(): LoungeGroupListItem {
    return when (this) {
        is LoungeGroupAction.CustomizeAreaAction -> LoungeGroupListItem.CustomizeAreaItem(this)
        is LoungeGroupAction.TopicAction -> LoungeGroupListItem.TopicItem(topic)
    }
}
