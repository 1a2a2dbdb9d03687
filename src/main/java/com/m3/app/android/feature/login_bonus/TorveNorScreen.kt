/*
 * Draws one screen from a view model's state: a spinner while loading, an error label with a
 * reload button, an empty message, or a card with today's action button, a bonus total line, a
 * stamp image and optional modal content. TorveNorRoute reads uiState and an error queue from
 * TorveNorViewModel and shows queued errors one at a time. It registers the view model as an
 * observer of the current lifecycle and hands its action methods to TorveNorScreen. TorveNorScreen
 * picks a branch from UiState. The Success branch is built from TorveNorScreenSuccess and its
 * private helpers.
 */
package com.m3.app.android.feature.login_bonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.constraintlayout.compose.ConstraintLayout
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.login_bonus.EmptyTorveNor
import com.m3.app.android.domain.login_bonus.TorveNorItem
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.component.modal.ModalContentItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.toColor
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import kotlinx.coroutines.flow.update

/**
 * Binds the view model to the stateless screen. Navigation, modal and error callbacks come from
 * the caller. The complete and refresh actions go straight to the view model.
 */
@Composable
fun TorveNorRoute(
    onAppearModalContent: (ModalContent) -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: TorveNorViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // and errors are only read while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val errors by viewModel.errors.collectAsStateWithLifecycle()

    // Wrapping showError lets the queue effect call the newest lambda the caller passed, without
    // restarting the effect when that lambda changes.
    val currentShowError by rememberUpdatedState(showError)
    // Only the head of the error queue is handled per composition. A group keyed on the event's id
    // means the next error starts only after this one is removed from the queue and a new head
    // appears, also for an equal error queued next.
    errors.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.id) { event ->
            if (event is Event.Error) {
                currentShowError(event.exception)
                // update on the error flow is an atomic read-modify-write, so errors appended at
                // the same moment are kept. The filter drops every event sharing this id, which
                // makes the queue head change and lets the next error run.
                viewModel.errors.update { events ->
                    events.filter { it.id != event.id }
                }
            }
        }
    }

    // Keyed on the lifecycle, so a new owner gets the view model re-registered and the old
    // registration is removed in onDispose. Without removal the lifecycle would keep calling a
    // view model this screen no longer shows.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // addObserver requires TorveNorViewModel to implement a lifecycle observer interface; the
        // view model then receives the lifecycle's events.
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // The complete and refresh actions are passed as method references on the view model; the
    // remaining callbacks pass through unchanged.
    TorveNorScreen(
        uiState = uiState,
        onAppearModalContent = onAppearModalContent,
        onClickCompleteTodayTorveNor = viewModel::onClickCompleteTodayTorveNor,
        onClickModalContent = onClickModalContent,
        onClickRefresh = viewModel::onClickRefresh,
        onClickTelvanorEntry = onClickTelvanorEntry,
        onClickTelvanorDetail = onClickTelvanorDetail,
    )
}

@Composable
internal fun TorveNorScreen(
    uiState: UiState,
    onAppearModalContent: (ModalContent) -> Unit,
    onClickCompleteTodayTorveNor: () -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickRefresh: () -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) {
    // Binding uiState to state lets the Success branch smart-cast and pass the typed value to
    // TorveNorScreenSuccess.
    when (val state = uiState) {
        UiState.Loading -> {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(28.dp),
                    color = Color.White,
                )
            }
        }
        is UiState.Success -> {
            TorveNorScreenSuccess(
                uiState = state,
                onAppearModalContent = onAppearModalContent,
                onClickCompleteTodayTorveNor = onClickCompleteTodayTorveNor,
                onClickModalContent = onClickModalContent,
                onClickTelvanorEntry = onClickTelvanorEntry,
                onClickTelvanorDetail = onClickTelvanorDetail,
            )
        }
        // The reload button calls onClickRefresh, which TorveNorRoute wires to
        // viewModel::onClickRefresh.
        UiState.Error -> {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(
                        R.string.screen_main_tab_login_bonus_error_label,
                    ),
                    color = Color.White,
                )
                Spacer(Modifier.height(16.dp))
                Button(onClickRefresh) {
                    Text(
                        stringResource(
                            R.string.screen_main_tab_login_bonus_error_reload_button_label,
                        ),
                    )
                }
            }
        }
    }
}

@Composable
internal fun TorveNorScreenSuccess(
    uiState: UiState.Success,
    onAppearModalContent: (ModalContent) -> Unit,
    onClickCompleteTodayTorveNor: () -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) {
    val torveNorItem = uiState.torveNor
    // EmptyTorveNor is checked by equality before the TorveNorItem type check. If torveNor
    // is neither, nothing is drawn.
    if (torveNorItem == EmptyTorveNor) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.screen_main_tab_login_bonus_empty_label),
                modifier = Modifier.padding(12.dp),
                color = Color.White,
            )
        }
    } else if (torveNorItem is TorveNorItem) {
        // verticalScroll comes before padding, so the 16dp padding is inside the scrolled content
        // and scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Once today is completed, only the message is shown. Otherwise, while isProcessing is
            // true, the spinner takes the button's place, so the button cannot be tapped again
            // until processing ends.
            if (torveNorItem.isCompletedToday) {
                TodayTorveNorCompletedMessage(torveNorItem.todayActionPoint)
            } else {
                if (uiState.isProcessing) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(28.dp),
                            color = Color.White,
                        )
                    }
                } else {
                    // The button colours come from the item as stored values and are turned into
                    // Compose colours by toColor on each recomposition.
                    CompleteTodayTorveNorButton(
                        todayActionPoint = torveNorItem.todayActionPoint,
                        backgroundColor = torveNorItem.buttonBackgroundColor.toColor(),
                        contentColor = torveNorItem.buttonContentColor.toColor(),
                        onClick = onClickCompleteTodayTorveNor,
                    )
                }
            }
            Divider(
                modifier = Modifier.padding(vertical = 12.dp),
                color = Color.White,
            )
            // After the bonus is completed, the line shows only the total bonus points. Before
            // that, it shows remainingDays together with the bonus points, and both values fill
            // the string resource's format arguments.
            if (torveNorItem.isBonusCompleted) {
                ActionPointIconText(
                    text = stringResource(
                        id = R.string.screen_main_tab_login_bonus_total_text_label,
                        torveNorItem.bonusActionPoint.value,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.25.em,
                )
            } else {
                ActionPointIconText(
                    text = stringResource(
                        id = R.string.screen_main_tab_login_bonus_remaining_days_text_label,
                        torveNorItem.remainingDays,
                        torveNorItem.bonusActionPoint.value,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.25.em,
                )
            }
            // BonusImage chooses its stamp and label layout from remainingDays alone, so it is
            // drawn the same whether or not today is completed.
            BonusImage(torveNorItem)
            // The spacer and the modal item appear only when the state carries modal content.
            // onAppear reports that content to onAppearModalContent when it comes into view, and a
            // tap sends it to onClickModalContent.
            uiState.modalContent?.let { modalContent ->
                Spacer(Modifier.height(24.dp))
                ModalContentItem(
                    modalContent = modalContent,
                    onClick = { onClickModalContent(modalContent) },
                    onClickTelvanorEntry = onClickTelvanorEntry,
                    onClickTelvanorDetail = onClickTelvanorDetail,
                    modifier = Modifier.onAppear { onAppearModalContent(modalContent) },
                )
            }
        }
    }
}

/**
 * A full-width button whose label includes today's action point value. Its colours are passed in
 * by the caller rather than taken from the theme.
 */
@Composable
private fun CompleteTodayTorveNorButton(
    todayActionPoint: Point.ActionPoint,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
        ),
    ) {
        ActionPointIconText(
            text = stringResource(
                R.string.screen_main_tab_login_bonus_button_label,
                todayActionPoint.value,
            ),
            fontSize = 16.sp,
            modifier = Modifier.padding(
                horizontal = 4.dp,
                vertical = 6.dp,
            ),
        )
    }
}

/**
 * Shown once today is completed: an info icon followed by a label carrying today's action point
 * value.
 */
@Composable
private fun TodayTorveNorCompletedMessage(
    todayActionPoint: Point.ActionPoint,
) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The outer Box takes its size from the Icon, because matchParentSize sizes the disc to
        // the parent without affecting the parent's size. The 3dp padding keeps the white disc
        // inside the icon's outline.
        Box(contentAlignment = Alignment.Center) {
            // White disc behind the icon so that its inner mark shows white
            Box(
                Modifier
                    .matchParentSize()
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(Color.White),
            )
            Icon(
                Icons.Filled.Info,
                contentDescription = null,
                tint = Color(0xFFDC2B33),
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        ActionPointIconText(
            text = stringResource(
                R.string.screen_main_tab_login_bonus_message_label,
                todayActionPoint.value,
            ),
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 1.em,
        )
    }
}

/**
 * Overlays the bonus point value on a stamp image chosen by remainingDays. When no days remain, a
 * completion label is added below.
 */
@Composable
private fun BonusImage(torveNorItem: TorveNorItem) {
    Column {
        ConstraintLayout {
            val (image, text) = createRefs()
            // Maps remainingDays in reverse order to the stamp drawables: 0 gives day7 and 6 gives
            // day1, so 2 remaining days gives day5. Any other value, such as a negative number or
            // 7 and above, falls to the default drawable.
            val resId = when (torveNorItem.remainingDays) {
                0 -> R.drawable.ic_login_bonus_stamp_day7
                1 -> R.drawable.ic_login_bonus_stamp_day6
                2 -> R.drawable.ic_login_bonus_stamp_day5
                3 -> R.drawable.ic_login_bonus_stamp_day4
                4 -> R.drawable.ic_login_bonus_stamp_day3
                5 -> R.drawable.ic_login_bonus_stamp_day2
                6 -> R.drawable.ic_login_bonus_stamp_day1
                else -> R.drawable.ic_login_bonus_defalt
            }
            Image(
                painterResource(resId),
                contentDescription = null,
                modifier = Modifier.constrainAs(image) {
                    start.linkTo(parent.start)
                    // The 20dp top margin adds space above the image, between it and the total
                    // line drawn before it.
                    top.linkTo(parent.top, margin = 20.dp)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            )
            // The text is the bonus value followed by the literal suffix in the string template,
            // drawn over the image.
            ActionPointIconText(
                text = "${torveNorItem.bonusActionPoint.value}[a]",
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
                modifier = Modifier.constrainAs(text) {
                    // The vertical bias places the text along the image's height. At 0 remaining
                    // days it sits higher (0.3) than in every other case (0.55).
                    linkTo(
                        top = image.top,
                        bottom = image.bottom,
                        bias = if (torveNorItem.remainingDays == 0) 0.3f else 0.55f,
                    )
                    linkTo(start = image.start, end = image.end)
                },
                color = when (torveNorItem.remainingDays) {
                    0 -> Color(0xFFD44F49)
                    else -> Color.White
                },
            )
        }
        // The completion label only appears when remainingDays is exactly 0, the same case that
        // selects the day7 stamp above.
        if (torveNorItem.remainingDays == 0) {
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.screen_main_tab_login_bonus_complete_label),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 1.em,
            )
        }
    }
}
