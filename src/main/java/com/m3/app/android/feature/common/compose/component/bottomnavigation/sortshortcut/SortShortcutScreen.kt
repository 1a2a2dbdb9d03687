/*
 * Shows a full-screen list in which the user reorders service shortcuts by long-press dragging,
 * with a close button and a Done action. The first SortShortcutScreen connects a
 * SortShortcutViewModel: it collects the view model's pending events, keeps it registered as a
 * lifecycle observer while the screen is composed, and hands state and callbacks to the second
 * overload. That overload reads the services through a provider lambda and reports each drag step
 * to onMoveShortcut as a pair of list indices. On API 29 and above it also plays a tick vibration
 * when a drag starts and on each move. ServiceShortcutItem draws a single row.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation.sortshortcut

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.theme.iconSecondary
import com.m3.app.android.feature.common.shortcutTitleResId
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

@Composable
fun SortShortcutScreen(
    close: () -> Unit,
    viewModel: SortShortcutViewModel = viewModel()
) {
    val events by viewModel.events.collectAsStateWithLifecycle()
    // The running LaunchedEffect calls the latest close lambda even if recomposition passes a new
    // one, and the effect does not restart.
    val currentOnClose by rememberUpdatedState(newValue = close)
    // Handle only the oldest pending event; it is removed once consumed.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // The effect is keyed by the event, so it starts again only when a different event
            // reaches the head of the list. The caller is closed before the event is cleared.
            if (event is SortShortcutEvent.Close) {
                currentOnClose()
                viewModel.clear(event)
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on the lifecycle moves the observer to a new lifecycle if the owner changes. Removing
    // it on dispose stops the view model from being observed after the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    // Tapping the close icon calls close directly, not through a Close event.
    SortShortcutScreen(
        uiStateProvider = { viewModel.getState() },
        onClickClose = close,
        onClickDone = viewModel::onClickDone,
        onMoveShortcut = viewModel::onMoveShortcut
    )
}

@Composable
fun ServiceShortcutItem(
    service: M3Service,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(shortcutTitleResId(service)),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f),
            fontSize = 14.sp
        )
        // The icon is decorative, with no content description. Long press anywhere on the list
        // starts a drag, not only on this icon.
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = null,
            tint = MaterialTheme.colors.iconSecondary,
        )
    }
}

/**
 * State comes as a lambda, so it is read only inside the list's content block.
 */
@Composable
fun SortShortcutScreen(
    uiStateProvider: () -> ShortcutSortState,
    onClickClose: () -> Unit,
    onClickDone: () -> Unit,
    onMoveShortcut: (Int, Int) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "") },
                navigationIcon = {
                    IconButton(onClick = onClickClose) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                },
                actions = {
                    TextButton(onClick = onClickDone) {
                        Text(text = "Done")
                    }
                },
                backgroundColor = Color.White,
                contentColor = MaterialTheme.colors.onSurface,
            )
        }
    ) { padding ->

        val context = LocalContext.current
        // getSystemService may return null, so each vibrate call uses a safe call.
        val vibrator = remember(context) { ContextCompat.getSystemService(context, Vibrator::class.java) }
        // The indices are positions in the lazy list, so dragging the first row one step down
        // calls onMoveShortcut(0, 1). VibrationEffect.createPredefined needs API 29 (Q), so older
        // devices move rows with no haptic feedback.
        val listState = rememberReorderableLazyListState(onMove = { from, to ->
            onMoveShortcut(from.index, to.index)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator?.vibrate(
                    VibrationEffect.createPredefined(
                        VibrationEffect.EFFECT_TICK
                    )
                )
            }
        })
        // reorderable applies the drag moves. detectReorderAfterLongPress starts a drag only after
        // a long press, so a plain swipe still scrolls the list.
        LazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .reorderable(listState)
                .detectReorderAfterLongPress(listState),
            state = listState.listState
        ) {
            val services = uiStateProvider().services
            // Each service is its own key and must match the ReorderableItem key so the dragged
            // row is tracked. Lazy list keys must be unique, so a duplicate service in the list is
            // not allowed.
            items(
                items = services,
                key = { it }
            ) { item ->
                ReorderableItem(
                    reorderableState = listState,
                    key = item,
                ) { isDragging ->
                    val elevation by animateDpAsState(
                        targetValue = if (isDragging) 16.dp else 0.dp,
                        label = "Drag Elevation"
                    )
                    // Keyed on isDragging, the tick plays once when a drag begins and not when the
                    // row is dropped.
                    LaunchedEffect(isDragging) {
                        if (isDragging && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            vibrator?.vibrate(
                                VibrationEffect.createPredefined(
                                    VibrationEffect.EFFECT_TICK
                                )
                            )
                        }
                    }
                    // The shadow animates between 0 and 16 dp. The surface background keeps the
                    // lifted row opaque over the rows beneath it.
                    Column(
                        modifier = Modifier
                            .shadow(elevation)
                            .background(MaterialTheme.colors.surface)
                    ) {
                        ServiceShortcutItem(service = item)
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}
