/*
 * Renders a sort picker for campaigns as a list of radio rows, one per CampaignOrder, and turns
 * the view model's queued events into the caller's finish and changeOrder callbacks. Tapping a row
 * only changes the highlighted selection in the view model's state. The choice leaves the screen
 * only when the top bar action queues a ChangeOrder event, while the close button queues a Cancel.
 * The screen also attaches the view model to the lifecycle so it can log a page view on resume.
 */
package com.m3.app.android.feature.campaign.sort

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import theme.LocalColors
import theme.LocalTypography
import app.ui.ColoredDivider
import app.ui.compose.CampaignSortUiState
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.R

/**
 * Draws one sort option; the selection state belongs to the caller and arrives as selected, so
 * this row only reflects it and reports taps.
 */
@Composable
fun CampaignSortOptionItem(
    order: CampaignOrder,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(LocalColors.current.background)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null, so the radio only draws its state and has no touch target of its own;
        // taps land on the row's clickable modifier instead, which makes the whole row the hit
        // area.
        RadioButton(
            modifier = Modifier.size(20.dp),
            selected = selected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = LocalColors.current.primary,
                unselectedColor = LocalColors.current.textSecondary,
            ),
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(
                when (order) {
                    CampaignOrder.DispPriority -> R.string.campaign_sort_disp_priority
                    CampaignOrder.Reward -> R.string.campaign_sort_reward
                    CampaignOrder.AmazonGift -> R.string.campaign_sort_amazon_gift
                },
            ),
            style = LocalTypography.current.bodyM,
            color = LocalColors.current.textPrimary,
        )
    }
}

@Composable
fun CampaignSortContent(
    uiState: CampaignSortUiState,
    onClickClose: () -> Unit,
    onClickOrder: (CampaignOrder) -> Unit,
    onClickChange: () -> Unit,
) {
    Scaffold(
        contentWindowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.sort)) },
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
                navigationIcon = CloseButtonContent(onClickClose),
                actions = {
                    TopBarActionContent(
                        onClick = onClickChange,
                    )
                },
                backgroundColor = LocalColors.current.background,
            )
        },
        content = { paddingValues ->
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues),
            ) {
                // Options appear in the enum's declaration order, and each row is marked selected
                // by equality with uiState.selectedOrder, so exactly one radio is on.
                CampaignOrder.entries.forEachIndexed { index, order ->
                    CampaignSortOptionItem(
                        order = order,
                        selected = uiState.selectedOrder == order,
                        onClick = {
                            onClickOrder(order)
                        },
                    )
                    // Dividers go only between rows: with three entries, indices 0 and 1 get one
                    // and the last row at index 2 does not.
                    if (index < CampaignOrder.entries.size - 1) {
                        ColoredDivider(
                            Modifier
                                .background(LocalColors.current.background)
                                .padding(horizontal = 16.dp),
                        )
                    }
                }
            }
        },
    )
}

@Composable
fun CampaignSortScreen(
    finish: () -> Unit,
    changeOrder: (CampaignOrder) -> Unit,
    viewModel: CampaignSortViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the event handling below call whichever finish and changeOrder
    // lambdas were passed on the latest recomposition, not the ones captured first.
    val currentFinish by rememberUpdatedState(finish)
    val currentChangeOrder by rememberUpdatedState(changeOrder)

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Registering the view model as an observer lets it receive onResume, which logs the page
    // view; a lifecycle that is already resumed still dispatches onResume when the observer is
    // added. Keying on lifecycle re-registers for a new owner, and the observer is removed when
    // this leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    // Handles the oldest pending event and marks it as consumed
    events.firstOrNull()?.let { event ->
        when (event) {
            is CampaignSortEvent.Cancel -> currentFinish()
            is CampaignSortEvent.ChangeOrder -> currentChangeOrder(event.order)
        }
        // Removing the event changes the events flow, which recomposes this screen so that a later
        // queued event, if any, is handled on the next pass.
        viewModel.consumeEvent(event)
    }

    // Every user action is forwarded to the view model; the screen reacts only to the resulting
    // state and events.
    CampaignSortContent(
        uiState = uiState,
        onClickClose = viewModel::onClickClose,
        onClickOrder = viewModel::onClickOrder,
        onClickChange = viewModel::onClickChange,
    )
}
