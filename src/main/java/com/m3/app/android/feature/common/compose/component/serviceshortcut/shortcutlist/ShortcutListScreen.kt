/*
 * Shows a list of service shortcuts backed by ShortcutListViewModel. The stateful
 * ShortcutListScreen collects two flows from the view model: the screen state and a list of
 * pending one-shot events. It reacts to the first pending event by closing the list or opening the
 * sort screen, then hands that event back through consumeEvent. It passes the state and the view
 * model's click handlers to the stateless overload. That overload shows a spinner while loading, a
 * message with a reload button on error, or, on success, a sort entry above one row per shortcut.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.getTitleResId
import theme.LocalColors
import theme.LocalTypography

/**
 * ショートカット一覧画面
 */
@Composable
fun ShortcutListScreen(
    closeShortcutList: () -> Unit,
    navigateToSortShortcut: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ShortcutListViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // updates are gathered while the screen is in the background.
    val uiState: ShortcutListState by viewModel.uiState.collectAsStateWithLifecycle()
    val events: List<ShortcutSection> by viewModel.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the LaunchedEffect below call the newest lambdas without
    // restarting when the caller passes new ones, because the effect is keyed only on the event.
    val currentCloseShortcutList by rememberUpdatedState(closeShortcutList)
    val currentNavigateToSortShortcut by rememberUpdatedState(navigateToSortShortcut)

    // Only the head of the event list is handled. The effect is keyed on that element, so it runs
    // once per distinct head and starts again only after the head changes.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // A header event closes the list and a footer event opens the sort screen. In both
            // cases the navigation callback runs before the event is consumed.
            when (event) {
                is ShortcutSection.ShortcutSectionHeader -> {
                    currentCloseShortcutList()
                    viewModel.consumeEvent(event)
                }

                is ShortcutSection.ShortcutSectionFooter -> {
                    currentNavigateToSortShortcut()
                    viewModel.consumeEvent(event)
                }
            }
        }
    }

    // The stateless overload receives only state and callbacks, so clicks are sent to the view
    // model through method references.
    ShortcutListScreen(
        uiState = uiState,
        onClickReload = viewModel::onClickReload,
        onClickShortcut = viewModel::onClickShortcut,
        onClickSort = viewModel::onClickSort,
        modifier = modifier,
    )
}

@Composable
fun ShortcutListScreen(
    uiState: ShortcutListState,
    onClickReload: () -> Unit,
    onClickShortcut: (ShortcutListItem) -> Unit,
    onClickSort: () -> Unit,
    modifier: Modifier,
) {
    // The background is applied to the outer column, so it covers the whole screen in every state.
    Column(
        modifier = modifier.fillMaxSize().background(color = LocalColors.current.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each of the three states fills the full size, so only one of them is visible at a time.
        when (uiState) {
            // ローディング中
            is ShortcutListState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            // 取得成功（データを表示）
            is ShortcutListState.Success -> {
                ShortcutListScreenSuccess(
                    uiState = uiState,
                    onClickShortcut = onClickShortcut,
                    onClickSort = onClickSort,
                )
            }

            // 取得失敗（エラーメッセージ＆リロードボタン表示）
            is ShortcutListState.Error -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.common_load_failed_message),
                            fontSize = 16.sp,
                        )
                        // Tapping the button calls onClickReload, which is the view model's reload
                        // handler in the stateful overload.
                        Button(
                            onClick = onClickReload,
                        ) {
                            Text(text = "")
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ShortcutListScreenSuccess(
    uiState: ShortcutListState.Success,
    onClickShortcut: (ShortcutListItem) -> Unit,
    onClickSort: () -> Unit,
) {
    // The first lazy item is the sort entry and the shortcut rows follow it. Each row is keyed by
    // its service, so the same service keeps its row when the list is reordered.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // カスタマイズエリア
        item {
            // CenterEnd places the sort control at the right edge. The padding is larger on top
            // than at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                CustomizeAreaSection(onClick = onClickSort)
            }
        }

        // リスト表示
        items(uiState.shortcutList, key = { it.service }) { item ->
            ShortcutListItemContent(
                item = item,
                onClick = { onClickShortcut(item) },
            )
            // A divider is drawn after every shortcut row, including the last one.
            Divider(thickness = 0.5.dp)
        }
    }
}

/**
 * Draws one tappable shortcut row: the service title on the left and an optional badge on the
 * right. The title's string resource is looked up from the item's service through getTitleResId.
 */
@Composable
fun ShortcutListItemContent(
    item: ShortcutListItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before background and padding, so the whole padded row responds to taps.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(color = LocalColors.current.surface)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(getTitleResId(item.service)),
            color = LocalColors.current.textPrimary,
            style = LocalTypography.current.body,
        )
        // The weighted spacer takes all the leftover width, which pushes the badge to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // When badgeText is null nothing is drawn after the spacer. For a Number badge, 9 shows
        // "9", while 10 or 25 show "10+".
        item.badgeText?.let { badge ->
            val label = when (badge) {
                BadgeState.Vod -> stringResource(R.string.service_shortcut_badge_vod)

                // 10以上は「10+」と表示
                is BadgeState.Number -> if (badge.value < 10) badge.value.toString() else "10+"

                BadgeState.Unviewed -> stringResource(R.string.service_shortcut_badge_unviewed)

                BadgeState.Broadcasting -> stringResource(R.string.service_shortcut_badge_broadcasting)

                BadgeState.Unanswered -> stringResource(R.string.service_shortcut_badge_unanswered)

                BadgeState.Unregistered -> stringResource(R.string.service_shortcut_badge_unregistered)

                BadgeState.Reserve -> stringResource(R.string.service_shortcut_badge_reserve)
            }
            // The pill is drawn by adding the accent background before the padding, so the 4dp by
            // 2dp padding sits inside the colored shape around the label.
            Text(
                text = label,
                modifier = Modifier
                    .background(color = LocalColors.current.accent, shape = CircleShape)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = LocalColors.current.textOnAccentButton,
                style = LocalTypography.current.caption,
            )
        }
    }
}

/**
 * Draws the sort entry as an icon next to a label, and the whole row is clickable. The icon has a
 * null contentDescription, so the label text alone describes the entry to accessibility services.
 */
@Composable
fun CustomizeAreaSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_sort),
            contentDescription = null,
            tint = LocalColors.current.primary,
        )
        Text(
            text = stringResource(R.string.service_shortcut_sort),
            color = LocalColors.current.primary,
            style = LocalTypography.current.label,
        )
    }
}
