package com.m3.app.android.feature.lounge.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import binding.ComposeCoordinatorParams
import com.m3.app.android.feature.lifestyle.detail.ComposableActionLambda

@Composable
public fun LoungeTopContent(
    fragment: LoungeTopFragment,
    params: ComposeCoordinatorParams,
) {
    // Callbacks are remembered per fragment so recomposition keeps the same instances.
    val onCustomizeAreaClick = remember(fragment) { LoungeTopNavigationCallback(fragment, 0) }
    val onGroupClick = remember(fragment) { LoungeGroupClickCallback(fragment) }
    val onGroupTagClick = remember(fragment) { LoungeTopLinkCallback(fragment, 0) }
    val onTopicClick = remember(fragment) { LoungeTopNavigationCallback(fragment, 1) }
    val onLinkClick = remember(fragment) { LoungeTopLinkCallback(fragment, 1) }
    // Keyed on params too, so a new params value builds a new action lambda.
    val onAction = remember(fragment, params) { ComposableActionLambda(fragment, params, 4) }
    val contentSlot = remember(fragment) { LoungeTopContentSlot(0, fragment) }
    // Arguments are positional, so their order must match the LoungeTopScreen parameters.
    LoungeTopScreen(
        onCustomizeAreaClick,
        onGroupClick,
        onGroupTagClick,
        onTopicClick,
        onLinkClick,
        onAction,
        contentSlot,
        null,
    )
}
