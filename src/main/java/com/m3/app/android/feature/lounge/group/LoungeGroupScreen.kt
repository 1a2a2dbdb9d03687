/*
 * Compose UI for one lounge group page. The stateful LoungeGroupScreen collects uiState and a list
 * of pending events from LoungeGroupViewModel, and hands each event to the matching navigation or
 * error callback. It also registers the view model as a lifecycle observer and passes the state to
 * the stateless overload. That overload builds a Scaffold whose list holds GroupHeader, followed
 * by either Topic rows or the PrivateTopic placeholder. Every click goes back up as a view model
 * method reference. toListItem separately maps a LoungeGroupSection onto a LoungeGroupListItem.
 */
package com.m3.app.android.feature.lounge.group

import android.content.Context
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaDestination
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.domain.lounge.model.LoungeGroup
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeTopic
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.ext.OnAppearLastItem
import com.m3.app.android.feature.common.compose.theme.Accent
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.common.compose.theme.textSecondary
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import kotlin.math.ceil
import kotlin.math.floor
import palette.DisabledButtonBackground
import palette.MutedColor
import palette.PrivateTopicBackground

/**
 * Draws the group banner, name, join or leave button, description, owner line, request and status
 * badges, and the member and topic counts, all from one LoungeGroup. Most labels are string
 * resources chosen by flag priority, and each if-else chain takes its first true branch. The
 * single button routes to onClickLeave when joined and to onClickJoin otherwise, so the caller
 * never has to check membership. It is disabled only for a joined owner.
 */
@Composable
fun GroupHeader(
    group: LoungeGroup,
    onClickJoin: () -> Unit,
    onClickLeave: () -> Unit,
    onClickMemberCount: () -> Unit,
    onClickTopicCount: () -> Unit,
) {
    Column {
        // The height follows the width at a 1.95 ratio, so a 390 dp wide header gets a 200 dp tall
        // cropped banner.
        NetworkImage(
            group.imageUri,
            Modifier.aspectRatio(1.95f),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = group.name,
                modifier = Modifier.weight(1f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // Background: primary when not joined, MutedColor for a joined owner, white for other
            // members. Content is Accent once joined and white otherwise. While disabled, the
            // button uses disabledBackgroundColor instead of backgroundColor.
            Button(
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (!group.joined) {
                        MaterialTheme.colors.primary
                    } else if (group.isOwner) {
                        MutedColor
                    } else {
                        Color.White
                    },
                    contentColor = if (group.joined) Accent else Color.White,
                    disabledBackgroundColor = Color.White,
                ),
                border = if (group.joined && !group.isOwner) {
                    BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)
                } else {
                    null
                },
                // An owner cannot leave the group.
                enabled = !group.joined || !group.isOwner,
                onClick = {
                    if (group.joined) {
                        onClickLeave()
                    } else {
                        onClickJoin()
                    }
                },
            ) {
                // The label checks joined first, then isPrivate. A joined private group therefore
                // shows the same label as a joined public one.
                Text(
                    text = stringResource(
                        if (group.joined) 2131886598 else if (group.isPrivate) 2131886596 else 2131886597,
                    ),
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
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Official groups show a bundled image in place of an owner avatar. For other groups,
            // a null ownerImageUri draws nothing, and only the 4 dp spacer stays before the owner
            // text.
            if (group.isOfficial) {
                Image(
                    painter = painterResource(2131165556),
                    contentDescription = stringResource(2131886564),
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            } else {
                group.ownerImageUri?.let {
                    NetworkImage(
                        it,
                        Modifier
                            .size(24.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            // With several owners, the second argument counts the owners besides ownerName. For
            // example, ownerCount 3 passes ownerName and 2. An ownerCount of 0 or 1 falls to the
            // single-name resource.
            val ownerText = if (group.isOfficial) {
                stringResource(2131886588)
            } else if (group.ownerCount >= 2) {
                stringResource(2131886590, group.ownerName, group.ownerCount - 1)
            } else {
                stringResource(2131886589, group.ownerName)
            }
            Text(
                text = ownerText,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 13.sp,
                lineHeight = 1.5.em,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Appears only while a join request is pending and the user is not yet a member. It is a
        // disabled TextButton with an empty click handler, so it serves purely as a label.
        if (!group.joined && group.isJoinRequested) {
            TextButton(
                onClick = {},
                modifier = Modifier.padding(horizontal = 10.dp),
                enabled = false,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = DisabledButtonBackground,
                    disabledBackgroundColor = Color.Transparent,
                ),
            ) {
                Text(text = stringResource(2131886587))
            }
        }
        // Icon and text use the same priority: a pending join request wins over isPrivate, so a
        // private group with a request shows the request state.
        val painter = painterResource(
            if (group.isJoinRequested) 2131165555 else if (group.isPrivate) 2131165558 else 2131165557,
        )
        val statusText = if (group.isJoinRequested) {
            stringResource(2131886586)
        } else if (group.isPrivate) {
            stringResource(2131886594)
        } else {
            stringResource(2131886591)
        }
        // onClick is null, so LinkButton renders this as a disabled badge with no trailing arrow.
        LinkButton(
            text = statusText,
            onClick = null,
            modifier = Modifier.padding(horizontal = 10.dp),
            painter = painter,
        )
        Row(
            modifier = Modifier.padding(horizontal = 10.dp),
        ) {
            // The counts are plain, non-clickable text only for a public group the user has not
            // joined. A joined group, or any private group, gets LinkButtons that forward to
            // onClickMemberCount and onClickTopicCount.
            if (!group.isPrivate && !group.joined) {
                Text(
                    text = stringResource(2131886585, group.memberCount),
                    fontSize = 10.sp,
                    lineHeight = 1.5.em,
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = stringResource(2131886595, group.topicCount),
                    fontSize = 10.sp,
                    lineHeight = 1.5.em,
                )
            } else {
                LinkButton(
                    text = stringResource(2131886585, group.memberCount),
                    onClick = onClickMemberCount,
                )
                Spacer(modifier = Modifier.width(10.dp))
                LinkButton(
                    text = stringResource(2131886595, group.topicCount),
                    onClick = onClickTopicCount,
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * A TextButton whose clickability comes entirely from whether onClick is null. Null gives a
 * disabled button on DisabledButtonBackground with no arrow. Non-null gives an enabled button with
 * primary content colour and a trailing arrow. The optional painter is drawn before the text,
 * followed by a 4 dp gap.
 */
@Composable
fun LinkButton(
    text: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
) {
    // The lambda always exists, because TextButton needs a non-null onClick. The safe call makes
    // it a no-op when onClick is null, and enabled blocks taps in that case anyway.
    TextButton(
        onClick = { onClick?.invoke() },
        modifier = modifier,
        enabled = onClick != null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (onClick == null) DisabledButtonBackground else colorResource(2131034269),
            contentColor = if (onClick == null) Color.Transparent else MaterialTheme.colors.primary,
            disabledBackgroundColor = Color.Transparent,
        ),
    ) {
        painter?.let {
            Image(painter = it, contentDescription = null)
            Spacer(modifier = Modifier.width(4.dp))
        }
        Text(text = text)
        if (onClick != null) {
            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/**
 * Stateless layout of the group page: it reads only uiState and reports every interaction through
 * the given lambdas. When uiState.group is null, the title is empty, no action button shows and
 * the list has no items. Only the loading overlay can still appear.
 */
@Composable
fun LoungeGroupScreen(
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
        topBar = {
            TopAppBar(
                title = {
                    Text(text = uiState.group?.name.orEmpty())
                },
                navigationIcon = {
                    IconButton(onClick = finishActivity) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        floatingActionButton = {
            if (uiState.group != null && uiState.group.joined) {
                // Creating a topic is offered only when the group is loaded and the user has
                // joined it.
                FloatingActionButton(
                    backgroundColor = MaterialTheme.colors.primary,
                    onClick = { onClickCreateTopic() },
                ) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            }
        },
    ) { padding ->
        val state = rememberLazyListState()
        // Registered on the same LazyListState that drives the LazyColumn below, so its last-item
        // check follows this list's scrolling.
        state.OnAppearLastItem { onAppearLastItem() }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            state = state,
        ) {
            // Nothing is emitted until a group is present, even if uiState.topics already holds
            // entries.
            uiState.group?.let { group ->
                item {
                    GroupHeader(
                        group = group,
                        onClickJoin = onClickJoin,
                        onClickLeave = onClickLeave,
                        onClickMemberCount = onClickMemberCount,
                        onClickTopicCount = onClickTopicCount,
                    )
                }
                // A private group the user has not joined shows the single PrivateTopic
                // placeholder instead of topics, whatever uiState.topics contains. Every other
                // case lists one Topic row per entry.
                if (group.isPrivate && !group.joined) {
                    item {
                        PrivateTopic()
                    }
                } else {
                    // Each row's click passes its own LoungeTopic to onClickTopic.
                    items(uiState.topics) { topic ->
                        Topic(
                            topic = topic,
                            onClick = { onClickTopic(topic) },
                        )
                    }
                }
            }
        }
        // Emitted after the list inside the Scaffold content, and filling the whole area, with the
        // spinner centered. It is shown whenever isLoading is true, independent of whether a group
        // is loaded.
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
 * Connects LoungeGroupViewModel to the stateless LoungeGroupScreen. It collects state and events
 * with lifecycle awareness, dispatches events to the caller's navigation and error lambdas, and
 * keeps the view model attached to the host lifecycle while this composable is in the composition.
 */
@Composable
fun LoungeGroupScreen(
    viewModel: LoungeGroupViewModel,
    finishActivity: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToCustomizeArea: (CustomizeAreaDestination) -> Unit,
    navigateToGroupJoinRequest: (LoungeGroupId) -> Unit,
    navigateToLeaveConfirm: () -> Unit,
    navigateToNicknameRegistration: () -> Unit,
    navigateToTermsOfService: () -> Unit,
    navigateToTopic: (LoungeTopicParameter) -> Unit,
    navigateToWeb: (Uri) -> Unit,
    showError: (AppException, ErrorAction) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates are not collected while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()

    // rememberUpdatedState lets the long-running LaunchedEffect below call the latest lambda the
    // caller passed. Without it, the effect would keep the lambda from its first composition,
    // because it is keyed only by the event.
    val currentHandleDeepLink by rememberUpdatedState(handleDeepLink)
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToGroupJoinRequest by rememberUpdatedState(navigateToGroupJoinRequest)
    val currentNavigateToLeaveConfirm by rememberUpdatedState(navigateToLeaveConfirm)
    val currentNavigateToNicknameRegistration by rememberUpdatedState(navigateToNicknameRegistration)
    val currentNavigateToTermsOfService by rememberUpdatedState(navigateToTermsOfService)
    val currentNavigateToTopic by rememberUpdatedState(navigateToTopic)
    val currentNavigateToWeb by rememberUpdatedState(navigateToWeb)
    val currentShowError by rememberUpdatedState(showError)

    // Only the first pending event is handled per composition. The effect is keyed by that event,
    // so it starts once for each distinct event value that reaches the front of the list. An equal
    // event that stays first does not run again.
    events.firstOrNull()?.also { event ->
        LaunchedEffect(event) {
            // Every branch calls the callback first and consume afterwards, handing the event to
            // viewModel.consume once the callback has been invoked.
            when (event) {
                is DorranexMrMessageListEffect.OpenDeepLink -> {
                    currentHandleDeepLink(event.deepLink)
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.destination)
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToGroupJoinRequest -> {
                    currentNavigateToGroupJoinRequest(event.groupId)
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToLeaveConfirm -> {
                    currentNavigateToLeaveConfirm()
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToNicknameRegistration -> {
                    currentNavigateToNicknameRegistration()
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToTermsOfService -> {
                    currentNavigateToTermsOfService()
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToTopic -> {
                    currentNavigateToTopic(event.parameter)
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.NavigateToWeb -> {
                    currentNavigateToWeb(event.uri)
                    viewModel.consume(event)
                }

                is DorranexMrMessageListEffect.ShowError -> {
                    // The error callback gets an ErrorAction bound to
                    // viewModel::onClickErrorAction, so the user's response to the error goes back
                    // to the view model.
                    val action = ErrorAction(viewModel::onClickErrorAction)
                    currentShowError(event.exception, action)
                    viewModel.consume(event)
                }
            }
        }
    }

    // addObserver accepts a LifecycleObserver, so the view model must be one. It receives the
    // host's lifecycle events directly.
    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed by lifecycle: if the owner changes, onDispose detaches the view model from the old
    // lifecycle before it is attached to the new one. Leaving the composition also detaches it, so
    // it is never left registered on a stale lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Each callback is a method reference on the view model, so clicks change state only through
    // the view model and return here as a new uiState or event.
    LoungeGroupScreen(
        uiState = uiState,
        finishActivity = finishActivity,
        onClickCreateTopic = viewModel::onClickCreateTopic,
        onClickJoin = viewModel::onClickJoin,
        onClickLeave = viewModel::onClickLeave,
        onClickMemberCount = viewModel::onClickMemberCount,
        onClickTopicCount = viewModel::onClickTopicCount,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickTopic = viewModel::onClickTopic,
        onAppearLastItem = viewModel::onAppearLastItem,
    )
}

/**
 * Placeholder shown in place of the topic list for a private group the user has not joined. It is
 * a bold heading over a muted explanation, centered on PrivateTopicBackground with 30 dp of
 * vertical padding.
 */
@Composable
fun PrivateTopic(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = PrivateTopicBackground),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(vertical = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(2131886593),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(2131886592),
                color = MutedColor,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
        }
    }
}

/**
 * One list row per topic: a bold title above a metadata line with the creation time, comment
 * count, like count and view count. The whole padded row is clickable, because clickable is
 * applied before padding.
 */
@Composable
fun Topic(
    topic: LoungeTopic,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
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
            // LoungeDateTimeUtils.format turns createdAt into the displayed time text. The three
            // counts next to it are filled into their string resources unchanged.
            Text(
                text = LoungeDateTimeUtils.format(topic.createdAt),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
            Text(
                text = stringResource(2131886562, topic.commentCount),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
            Text(
                text = stringResource(2131886599, topic.likeCount),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
            // A plain Context is taken because the large-count text is built with getString
            // outside a composable string lookup, and then nested inside the outer string
            // resource.
            val context: Context = LocalContext.current
            // Rounds up to the next ten; from 10000 on, shown in units of ten thousand with one decimal.
            val roundedViewCount = ceil(topic.viewCount / 10.0) * 10.0
            // Worked values: 0 stays 0. 9981 rounds to 9990 and is shown as digits. 9991 rounds to
            // 10000, crosses the threshold and becomes 1.0. 12345 rounds to 12350, and
            // floor(12.35) / 10 gives 1.2. Because floor truncates, 19990 gives 1.9, not 2.0.
            val viewCountText = if (roundedViewCount < 10000.0) {
                roundedViewCount.toInt().toString()
            } else {
                // The Double is converted with toString, so a whole value keeps its decimal: 20000
                // becomes the text 2.0.
                context.getString(2131886621, (floor(roundedViewCount / 1000.0) / 10.0).toString())
            }
            Text(
                text = stringResource(2131886620, viewCountText),
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
        }
    }
}

/**
 * Maps a Single section to a SectionItem that wraps the section itself, and a Nested section to a
 * NestedItem that wraps only its value. The when has no else branch, so adding another
 * LoungeGroupSection subtype stops this from compiling until it is handled, provided
 * LoungeGroupSection is sealed.
 */
fun toListItem(section: LoungeGroupSection): LoungeGroupListItem =
    when (section) {
        is LoungeGroupSection.Single -> LoungeGroupListItem.SectionItem(section)
        is LoungeGroupSection.Nested -> LoungeGroupListItem.NestedItem(section.value)
    }
