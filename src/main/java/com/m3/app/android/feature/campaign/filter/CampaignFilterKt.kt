/*
 * Builds the campaign filter screen in Jetpack Compose and connects it to CampaignFilterViewModel.
 * CampaignFilterScreen collects the ViewModel's UI state and event list, sends the first pending
 * event to the host callbacks and then removes it, and registers the ViewModel as an observer of
 * the current lifecycle. CampaignFilterContent draws the state: a top bar with close and change
 * buttons, a reset button, and a scrollable list of service rows. Every click is passed back to
 * the ViewModel, and only the state it emits next changes what is shown.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import app.ui.ColoredDivider
import app.theme2.AppTheme

/**
 * Draws one service row. A click on the row and a change on the checkbox both call the same
 * onClick, so the checkbox's new value is ignored and its checked state comes only from selected.
 */
@Composable
private fun ServiceFilterItem(
    service: CampaignFilterService,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because clickable comes before padding, the click area and ripple cover the whole padded
    // row, not just the checkbox and text.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(AppTheme.colors.surface, RectangleShape)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // 選択状態
        Checkbox(
            checked = selected,
            onCheckedChange = { onClick() },
            modifier = Modifier
                .size(20.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = AppTheme.colors.primary,
                uncheckedColor = AppTheme.colors.textSecondary,
            ),
        )

        // サービス名
        Text(
            text = service.name,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.bodyM,
            color = AppTheme.colors.text,
        )
    }
}

/**
 * コンテント
 * @param uiState 画面状態
 * @param onClickClose 閉じるボタン押下時の処理
 * @param onClickService サービスクリック時の処理
 * @param onClickReset リセットボタン押下時の処理
 * @param onClickChange 変更ボタン押下時の処理
 */
@Composable
fun CampaignFilterContent(
    uiState: CampaignFilterUiState,
    onClickClose: () -> Unit,
    onClickService: (CampaignFilterService) -> Unit,
    onClickReset: () -> Unit,
    onClickChange: () -> Unit,
) {
    // 画面
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
        modifier = Modifier,
        topBar = {
            TopAppBar(
                title = { Text(text = filterLabel()) },
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                navigationIcon = {
                    TextButton(onClick = onClickClose) {
                        Text(text = closeText())
                    }
                },
                actions = {
                    TextButton(onClick = onClickChange) {
                        Text(text = changeText())
                    }
                },
                backgroundColor = AppTheme.colors.surface,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(padding),
        ) {
            // リセット
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The weighted Spacer takes up all free width, which pushes the reset button to
                // the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Reset is enabled only while at least one service code is selected; with an empty
                // selection it is disabled and drawn in the disabled color.
                TextButton(
                    onClick = onClickReset,
                    enabled = uiState.selectedServiceCodes.isNotEmpty(),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = AppTheme.colors.buttonContent,
                        disabledContentColor = AppTheme.colors.disabled,
                    ),
                ) {
                    Text(
                        text = resetButtonLabel(),
                        style = AppTheme.typography.label,
                    )
                }
            }

            // サービス一覧
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                // The list is read once, so the divider check below compares each index against
                // the size of this same list.
                val list = uiState.items
                list.forEachIndexed { index, service ->
                    Column {
                        // Whether a row is checked is decided by looking up its code in
                        // selectedServiceCodes, so rows that share a code always show the same
                        // state.
                        ServiceFilterItem(
                            service = service,
                            selected = uiState.selectedServiceCodes.contains(service.code),
                            onClick = { onClickService(service) },
                        )
                        // Dividers go only between rows. With three items, indexes 0 and 1 get a
                        // divider and index 2 does not; a single item gets none, and an empty list
                        // draws no rows.
                        if (index < list.size - 1) {
                            ColoredDivider(
                                Modifier
                                    .background(AppTheme.colors.surface, RectangleShape)
                                    .padding(horizontal = 16.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 画面
 * @param changeFilter フィルター変更動作
 * @param finish 終了動作
 * @param showError エラー表示
 * @param model ViewModel
 */
@Composable
fun CampaignFilterScreen(
    finish: () -> Unit,
    changeFilter: (List<CampaignFilterServiceCode>) -> Unit,
    model: CampaignFilterViewModel = viewModel(),
    showError: (Exception) -> Unit,
) {
    // 画面状態
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // イベント
    val events by model.events.collectAsStateWithLifecycle()

    // rememberUpdatedState keeps the callbacks from the latest composition, so the event handling
    // below never calls a stale lambda from an earlier one.
    val currentFinish by rememberUpdatedState(newValue = finish)
    val currentChangeFilter by rememberUpdatedState(newValue = changeFilter)
    val currentShowError by rememberUpdatedState(newValue = showError)

    // イベント処理
    events.firstOrNull()?.let {
        // Events are handled during composition, one per pass and always from the head of the
        // list. ResetFilter closes the screen through finish, ChangeFilter passes the chosen
        // service codes to the host, and ShowError passes the exception on.
        when (it) {
            is CampaignFilterEvent.ResetFilter -> currentFinish()
            is CampaignFilterEvent.ChangeFilter -> currentChangeFilter(it.serviceCodes)
            is CampaignFilterEvent.ShowError -> currentShowError(it.exception)
        }
        // The handled event is removed right after it is dispatched, so that once the list
        // updates, a later recomposition does not run the same event again.
        model.removeEvent(it)
    }

    // Reads the lifecycle of the current lifecycle owner, which is the one the ViewModel observes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the lifecycle. If the owner changes, the ViewModel is removed from
    // the old lifecycle and added to the new one.
    DisposableEffect(lifecycle) {
        // The ViewModel observes the host's lifecycle itself (its page view on each resume).
        lifecycle.addObserver(model)
        // Removing the observer when the effect leaves composition stops the lifecycle from
        // holding the ViewModel and calling it after the screen is gone.
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // コンテント
    CampaignFilterContent(
        uiState = uiState,
        onClickClose = model::onClickClose,
        onClickService = model::onClickService,
        onClickReset = model::onClickReset,
        onClickChange = model::onClickChange,
    )
}

/**
 * These helpers read strings from resources and must be composable because stringResource can only
 * be called during composition.
 */
@Composable
private fun filterLabel(): String = stringResource(R.string.labelFilter)

@Composable
private fun closeText(): String = stringResource(R.string.campaign_filter_close)

@Composable
private fun changeText(): String = stringResource(R.string.buttonTitleApplyFilters)

@Composable
private fun resetButtonLabel(): String = stringResource(R.string.campaign_filter_reset)
