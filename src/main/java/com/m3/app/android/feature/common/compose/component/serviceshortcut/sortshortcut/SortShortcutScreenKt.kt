/*
 * Shows a full-screen list of services that the user reorders by long-pressing and dragging rows,
 * with a haptic tick when a drag starts and on each move. SortShortcutScreen connects a
 * SortShortcutViewModel to the stateless SortShortcutScaffold. The model's ui state fills the
 * list, moves and the done button are sent back to the model, and entries on the model's events
 * flow close the screen. The model also observes the host lifecycle while the screen is composed.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.serviceNameResId
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun ServiceShortcutRow(
    service: M3Service,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all width left over after the icon, so the icon stays at the
        // row's end.
        Text(
            text = stringResource(serviceNameResId(service)),
            modifier = Modifier.weight(1f),
            style = LocalAppTypography.current.headingXS,
            color = LocalAppColors.current.textPrimary,
        )
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = null,
            tint = LocalAppColors.current.icon,
        )
    }
}

@Composable
fun SortShortcutScreen(
    close: () -> Unit,
    model: SortShortcutViewModel = viewModel()
) {
    val events by model.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the effect below call the latest close lambda, because that effect
    // is keyed only on the event.
    val currentClose by rememberUpdatedState(close)
    // Handles the oldest pending entry once, then lets the model drop it
    events.firstOrNull()?.let { first ->
        LaunchedEffect(first) {
            // The entry is consumed before close runs, so the model has dropped it by the time the
            // screen is left.
            model.consume(first)
            currentClose()
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle, so a new owner makes the model leave the old lifecycle and join the new
    // one. onDispose detaches it when the screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose { lifecycle.removeObserver(model) }
    }
    // The state is passed as a lambda and read only where the list items are built.
    SortShortcutScaffold(
        uiStateProvider = { model.uiState.value },
        onClickClose = close,
        onClickDone = model::onClickDone,
        onMoveShortcut = model::onMoveShortcut,
    )
}

@Composable
internal fun SortShortcutScaffold(
    uiStateProvider: () -> SortShortcutUiState,
    onClickClose: () -> Unit,
    onClickDone: () -> Unit,
    onMoveShortcut: (Int, Int) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.sort_shortcut_title),
                    )
                },
                windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    IconButton(onClick = onClickClose) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
                actions = {
                    TextButton(onClick = onClickDone) {
                        Text(
                            text = stringResource(R.string.sort_shortcut_done),
                        )
                    }
                },
                backgroundColor = Color.White,
                contentColor = MaterialTheme.colors.onSurface,
                elevation = 0.dp,
            )
        },
    ) { padding ->
        val context = LocalContext.current
        // getSystemService can return null, hence the safe calls on vibrator below. It is
        // remembered per context so it is not looked up on every recomposition.
        val vibrator = remember(context) { context.getSystemService(Vibrator::class.java) }
        // onMove gets positions in the list and forwards them to the model. For example, dragging
        // the third row past the second gives from.index 2 and to.index 1, and each such step also
        // ticks.
        val reorderState = rememberReorderableLazyListState(
            onMove = { from, to ->
                onMoveShortcut(from.index, to.index)
                vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
            },
        )
        // One reorderState drives scrolling, the drag gesture and item offsets. A drag begins only
        // after a long press, so short swipes still scroll the list.
        LazyColumn(
            state = reorderState.listState,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .reorderable(reorderState)
                .detectReorderAfterLongPress(reorderState),
            contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
        ) {
            // Each service is its own key, so the list must not hold the same service twice. The
            // key also lets ReorderableItem follow the dragged row across positions.
            items(
                items = uiStateProvider().services,
                key = { it },
            ) { service ->
                ReorderableItem(reorderState, key = service) { isDragging ->
                    LaunchedEffect(isDragging) {
                        if (isDragging) {
                            vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
                        }
                    }
                    ServiceShortcutRow(service = service)
                }
            }
        }
    }
}
