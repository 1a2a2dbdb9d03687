/*
 * Renders the daily bonus screen in Compose. TorveNorRoute collects state and a list of pending
 * events from TorveNorViewModel, forwards ON_RESUME to the model and wires the model's click
 * handlers into the stateless TorveNorScreen. TorveNorScreen picks a spinner, an error view with
 * retry, or the success content by the type of the state. The success content shows today's claim
 * card, a seven-day progress track and an optional modal block. Each progress circle holds its own
 * Animatable values and plays its fill, check and label animations in order when isCleared turns
 * true, and snaps back at once when it turns false.
 */
package com.m3.app.android.feature.torvenor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.torvenor.EmptyTorveNorItem
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import kotlinx.coroutines.delay
import app.theme2.AppColors2
import app.theme2.AppTheme
import theme.CheckCircleBackground
import theme.GetLabelBackground
import theme.White
import app.article.view.ActionText
import app.modal.compose.ModalScreen
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * Stateful entry point that owns the view model connection; everything below it only receives
 * plain state and callbacks.
 */
@Composable
fun TorveNorRoute(
    onAppearModalContent: (ModalContent) -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    showError: (AppException) -> Unit,
    showInAppReview: () -> Unit,
    model: TorveNorViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards.
    val uiState: TorveNorState by model.uiState.collectAsStateWithLifecycle()
    val events: List<TorveNorEvent> by model.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets an already running LaunchedEffect call the newest callbacks the
    // caller passed, without being restarted when those lambdas change.
    val currentShowError by rememberUpdatedState(showError)
    val currentShowInAppReview by rememberUpdatedState(showInAppReview)

    // Only the head of the event list is handled at a time. The effect is keyed on that event
    // object, so a new coroutine starts only when a different event becomes first. If the same
    // object stays at the head, it is not handled again.
    events.firstOrNull()?.let {
        LaunchedEffect(it) {
            it.handle(
                model = model,
                onShowError = currentShowError,
                onShowInAppReview = currentShowInAppReview,
            )
        }
    }

    // The effect is keyed on the lifecycle, so the observer is moved if the owner's lifecycle
    // object changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // A newly added lifecycle observer is brought up to the current state. If the screen is
        // already resumed when this runs, it receives ON_RESUME at once, so model.onResume also
        // runs on first composition.
        val observer = LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                model.onResume()
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops the model from being called after this route
        // leaves composition.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Method references bind the model's handlers once, so TorveNorScreen never touches the view
    // model itself.
    TorveNorScreen(
        uiState = uiState,
        onAppearModalContent = onAppearModalContent,
        onClickCompleteTodayTorveNor = model::onClickCompleteTodayTorveNor,
        onClickModalContent = onClickModalContent,
        onClickRefresh = model::onClickRefresh,
        onClickTelvanorEntry = onClickTelvanorEntry,
        onClickTelvanorDetail = onClickTelvanorDetail,
    )
}

@Composable
fun TorveNorScreen(
    uiState: TorveNorState,
    onAppearModalContent: (ModalContent) -> Unit,
    onClickCompleteTodayTorveNor: () -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickRefresh: () -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
    ) {
        // Each state fills the whole white background. Loading and Error centre a single element,
        // while Success lays out its own scrolling column.
        when (uiState) {
            is TorveNorState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        color = AppColors2.Blue1,
                        modifier = Modifier.size(28.dp),
                    )
                }
            }
            is TorveNorState.Error -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(R.string.login_bonus_error),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.bodyM,
                        )
                        Spacer(Modifier.height(16.dp))
                        // Retry goes through onClickRefresh, which the route wires to
                        // model.onClickRefresh.
                        OutlinedButton(onClick = onClickRefresh) {
                            Text(text = stringResource(R.string.login_bonus_retry))
                        }
                    }
                }
            }
            is TorveNorState.Success -> {
                TorveNorStateContent(
                    uiState = uiState,
                    onAppearModalContent = onAppearModalContent,
                    onClickCompleteTodayTorveNor = onClickCompleteTodayTorveNor,
                    onClickModalContent = onClickModalContent,
                    onClickTelvanorEntry = onClickTelvanorEntry,
                    onClickTelvanorDetail = onClickTelvanorDetail,
                )
            }
        }
    }
}

@Composable
fun TorveNorStateContent(
    uiState: TorveNorState.Success,
    onAppearModalContent: (ModalContent) -> Unit,
    onClickCompleteTodayTorveNor: () -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
) {
    // Padding is applied after verticalScroll, so it sits inside the scrolled content and scrolls
    // with it instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Binding the item in the when subject lets the NotEmpty branch read its properties
        // through a smart cast.
        when (val item = uiState.torveNorItem) {
            EmptyTorveNorItem -> {
                Text(
                    text = stringResource(R.string.login_bonus_empty),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(White, AppTheme.shapes.roundedCornerM)
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    color = AppTheme.colors.emphasis,
                    style = AppTheme.typography.bodyS,
                )
            }
            is NotEmptyTorveNorItem -> {
                // The claim card and the progress track are drawn only when there is an item. The
                // empty case shows a single message instead.
                TorveNorCompleteContent(
                    text = item.todayTitle,
                    isCleared = item.isClearedToday,
                    point = item.todayActionPoint,
                    onClick = onClickCompleteTodayTorveNor,
                )
                Spacer(Modifier.height(24.dp))
                ProgressStepRow(
                    daysRemaining = item.daysRemaining,
                    actionPoint = item.consecutiveActionPoint,
                )
            }
        }

        // Copying the property into a local val makes the null check a stable smart cast for the
        // uses below.
        val modal = uiState.modalContent
        if (modal != null) {
            Spacer(Modifier.height(24.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = modal.heading,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.bodyS,
                )
                // Arguments are passed by position. The onAppear modifier reports the modal to
                // onAppearModalContent when it is shown, separately from the click callback.
                ModalScreen(
                    modal,
                    { onClickModalContent(modal) },
                    onClickTelvanorEntry,
                    onClickTelvanorDetail,
                    Modifier.onAppear { onAppearModalContent(modal) },
                    false,
                )
            }
        }
    }
}

/**
 * Card for today's action. It holds a title, a claim button and, once cleared, a checkmark image
 * in the top-right corner.
 */
@Composable
private fun TorveNorCompleteContent(
    text: String?,
    isCleared: Boolean,
    point: Point.ActionPoint,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(AppTheme.shapes.roundedCornerL)
            .background(AppTheme.colors.surface),
    ) {
        if (isCleared) {
            // matchParentSize makes the overlay take the card's size without adding to it. Because
            // it is composed before the Column, the text and button are drawn on top of the image.
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.TopEnd,
            ) {
                Image(
                    painter = painterResource(R.drawable.checkmark),
                    contentDescription = null,
                    modifier = Modifier.size(width = 98.dp, height = 69.dp)
                )
            }
        }
        Column(
            modifier = Modifier.padding(start = 24.dp, top = 40.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(
                text = stringResource(R.string.login_bonus_complete),
                style = AppTheme.typography.headingS,
            )
            // The button is disabled once the day is cleared, so the action cannot be sent again
            // from this card. The disabled colours then apply.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp),
                enabled = !isCleared,
                shape = AppTheme.shapes.roundedCornerFull,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.primary,
                    contentColor = White,
                    disabledBackgroundColor = AppTheme.colors.disabled,
                    disabledContentColor = AppTheme.colors.emphasis,
                ),
            ) {
                ActionText(
                    text = if (isCleared) {
                        stringResource(R.string.login_bonus_complete_button)
                    } else {
                        // A non-null text wins. Otherwise the point value is formatted into the
                        // get-button string; for example, a point value of 10 is passed as the
                        // format argument 10.
                        text ?: stringResource(R.string.login_bonus_get_button, point.value)
                    },
                    style = AppTheme.typography.bodyS,
                )
            }
        }
    }
}

/**
 * One 32dp day circle. Its ring fills and a check pops in when the day becomes cleared.
 */
@Composable
private fun ProgressStep(
    step: Int,
    isCleared: Boolean,
) {
    // The starting values come from isCleared at first composition, so a step that is already
    // cleared starts full with its check shown. These values are remembered without a key, so they
    // persist across later flag changes and the effect animates them.
    val progress = remember { Animatable(if (isCleared) 1f else 0f) }
    val checkMarkScale = remember { Animatable(if (isCleared) 1f else 0f) }
    val isStepNotClearedLabelVisible = remember { mutableStateOf(!isCleared) }
    // Runs on first composition and on every flip of isCleared. For true, the steps are
    // sequential: the ring fills over 400ms, then the check scales from 0 to 1 over 500ms, and
    // only after about 900ms is the not-cleared label hidden. For false, everything snaps back
    // with no animation.
    LaunchedEffect(isCleared) {
        if (isCleared.not()) {
            progress.snapTo(0f)
            checkMarkScale.snapTo(0f)
            isStepNotClearedLabelVisible.value = true
        } else {
            progress.animateTo(1f, tween(400, easing = FastOutSlowInEasing))
            checkMarkScale.animateTo(1f, tween(500, easing = LinearOutSlowInEasing))
            isStepNotClearedLabelVisible.value = false
        }
    }

    val strokeWidth = 2.dp
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                progress = progress.value,
                modifier = Modifier
                    .size(32.dp)
                    .background(White, CircleShape)
                    .border(strokeWidth, AppTheme.colors.border, CircleShape),
                color = AppTheme.colors.accent,
                strokeWidth = strokeWidth,
                backgroundColor = White,
                strokeCap = StrokeCap.Square,
            )
            // The label sits under the check layer. The check is composed later, so it covers the
            // label as it grows until the label is removed.
            if (isStepNotClearedLabelVisible.value) {
                Text(
                    text = stringResource(R.string.login_bonus_step_not_cleared),
                    color = AppTheme.colors.emphasis,
                    style = AppTheme.typography.captionS,
                )
            }
            Box(
                modifier = Modifier.graphicsLayer(
                    scaleX = checkMarkScale.value,
                    scaleY = checkMarkScale.value,
                ),
            ) {
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .background(CheckCircleBackground, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.check),
                        contentDescription = null,
                        modifier = Modifier.size(19.2.dp),
                        tint = AppTheme.colors.accent,
                    )
                }
            }
        }
        // The day number below the circle switches to the emphasis colour when cleared.
        Text(
            text = stringResource(R.string.login_bonus_day, step),
            color = if (isCleared) AppTheme.colors.emphasis else AppTheme.colors.textSecondary,
            style = AppTheme.typography.captionM,
        )
    }
}

/**
 * Larger 48dp circle for day 7. It shows the action point value instead of a check and adds a
 * tilted get label once cleared.
 */
@Composable
fun ProgressFinalStep(
    isCleared: Boolean,
    actionPoint: Point.ActionPoint,
) {
    val progress = remember { Animatable(if (isCleared) 1f else 0f) }
    val isStepNotClearedPointVisible = remember { mutableStateOf(!isCleared) }
    val pointScale = remember { Animatable(if (isCleared) 1f else 0f) }
    val isGetLabelVisible = remember { mutableStateOf(isCleared) }
    // The get label starts enlarged at 1.3 when not cleared, ready for its shrink-in.
    val getLabelScale = remember { Animatable(if (isCleared) 1f else 1.3f) }
    // This sequence matches ProgressStep: the ring fills over 400ms, then the point badge scales
    // in over 500ms, then the plain point text is hidden.
    LaunchedEffect(isCleared) {
        if (isCleared.not()) {
            progress.snapTo(0f)
            pointScale.snapTo(0f)
            isStepNotClearedPointVisible.value = true
        } else {
            progress.animateTo(1f, tween(400, easing = FastOutSlowInEasing))
            pointScale.animateTo(1f, tween(500, easing = LinearOutSlowInEasing))
            isStepNotClearedPointVisible.value = false
        }
    }
    // Runs alongside the first effect. The 400ms delay equals the ring fill, so the label appears
    // just as the badge starts growing, then shrinks from 1.3 to 1 over 300ms. If isCleared turns
    // false during the delay, the coroutine is cancelled and the label is hidden.
    LaunchedEffect(isCleared) {
        if (isCleared.not()) {
            isGetLabelVisible.value = false
        } else {
            delay(400)
            // Snapping to 1.3 before showing the label makes every replay start enlarged, even
            // though an earlier run left the scale at 1 and the false branch never resets it.
            getLabelScale.snapTo(1.3f)
            isGetLabelVisible.value = true
            getLabelScale.animateTo(1f, tween(300, easing = LinearOutSlowInEasing))
        }
    }

    val strokeWidth = 2.dp
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                progress = progress.value,
                modifier = Modifier
                    .size(48.dp)
                    .background(White, CircleShape)
                    .border(strokeWidth, AppTheme.colors.border, CircleShape),
                color = AppTheme.colors.accent,
                strokeWidth = strokeWidth,
                backgroundColor = White,
                strokeCap = StrokeCap.Square,
            )
            // The plain point text stays visible under the scaling badge until the fill and scale
            // sequence ends, as the not-cleared label does in ProgressStep.
            if (isStepNotClearedPointVisible.value) {
                ActionText(
                    text = "${actionPoint.value}[a]",
                    color = AppTheme.colors.emphasis,
                    style = AppTheme.typography.bodyS,
                )
            }
            Box(
                modifier = Modifier.graphicsLayer(
                    scaleX = pointScale.value,
                    scaleY = pointScale.value,
                ),
            ) {
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .background(CheckCircleBackground, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    ActionText(
                        text = "${actionPoint.value}[a]",
                        color = AppTheme.colors.accent,
                        style = AppTheme.typography.bodyS,
                    )
                }
            }
            // The label is composed only while visible. The outer layer applies the shrink-in
            // scale. The inner layer shifts the label 16dp right and 18dp up (32dp / 2 + 2dp
            // stroke) and rotates it 15 degrees.
            if (isGetLabelVisible.value) {
                Box(
                    modifier = Modifier.graphicsLayer(
                        scaleX = getLabelScale.value,
                        scaleY = getLabelScale.value,
                    ),
                ) {
                    // Tilted label placed at the upper right of the circle
                    Box(
                        modifier = Modifier.graphicsLayer(
                            translationX = with(LocalDensity.current) { 16.dp.toPx() },
                            translationY = -with(LocalDensity.current) { (32.dp / 2 + strokeWidth).toPx() },
                            rotationZ = 15f,
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.login_bonus_get_label),
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(GetLabelBackground)
                                .padding(horizontal = 6.dp, vertical = strokeWidth),
                            color = White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 1.em,
                        )
                    }
                }
            }
        }
        // The final circle always shows day 7, whatever the number of steps drawn before it.
        Text(
            text = stringResource(R.string.login_bonus_day, 7),
            color = if (isCleared) AppTheme.colors.emphasis else AppTheme.colors.textSecondary,
            style = AppTheme.typography.captionM,
        )
    }
}

/**
 * Seven-day track: six small steps and the final step, laid over a connector line. Clearing is
 * derived only from daysRemaining.
 */
@Composable
fun ProgressStepRow(
    daysRemaining: Int,
    actionPoint: Point.ActionPoint,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.login_bonus_steps),
            style = AppTheme.typography.bodyS,
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface, AppTheme.shapes.roundedCornerM)
                .padding(16.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The Divider is composed before the Row, so it is drawn behind the circles. Its top
            // padding is 16 + (48 − 32) − 1.5 = 30.5dp. The Row aligns its children to the bottom,
            // so the 32dp circles sit 16dp lower than the 48dp one. The first 32dp reaches their
            // centre, and the 1.5dp is half the 3dp thickness.
            val stepSize = 32.dp
            // Connector line drawn behind the step circles
            Divider(
                modifier = Modifier
                    .rotate(-0.73f)
                    .padding(start = 4.dp, top = stepSize / 2 + (48.dp - stepSize) - 1.5.dp, end = 4.dp),
                color = AppTheme.colors.border,
                thickness = 3.dp,
            )
            // Bottom alignment keeps the day labels on one baseline even though the final circle
            // is taller.
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                // A weighted spacer follows each of the six steps, so the spacers share the
                // leftover width equally and the final step sits flush at the end.
                repeat(6) { index ->
                    val step = index + 1
                    // Step i is cleared when i < 7 − daysRemaining. For example, daysRemaining 4
                    // gives 3, so days 1 to 3 are cleared. daysRemaining 7 clears none, and
                    // daysRemaining 1 clears all six small steps but not the final one.
                    ProgressStep(
                        step = step,
                        isCleared = index < 7 - daysRemaining
                    )
                    Spacer(Modifier.weight(1f))
                }
                // The final step counts as cleared only at exactly zero days remaining.
                ProgressFinalStep(
                    isCleared = daysRemaining == 0,
                    actionPoint = actionPoint,
                )
            }
        }
    }
}
