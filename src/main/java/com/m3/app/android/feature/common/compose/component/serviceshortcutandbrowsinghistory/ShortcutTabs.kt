package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.theme2.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The tabs of the sheet's tab row, one per TabItem entry (the service-shortcut branch of the
 * R8-merged ShortcutTabsLambda/TabContentLambda, whose other branches draw the to-do tabs and the
 * fenvozo search clear button). The tab order follows enum order and must match the pager's page
 * order.
 */
@Composable
fun ShortcutTabsLambda(
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    onSelect: (TabItem) -> Unit,
) {
    for ((index, tabItem) in TabItem.entries.withIndex()) {
        val selected = pagerState.currentPage == index
        // The click action is rebuilt when the scope, pager state, index, callback or tab item
        // changes, so a stale action never targets an old pager.
        val onClick = remember(coroutineScope, pagerState, index, onSelect, tabItem) {
            ServiceShortcutTabClickAction(coroutineScope, onSelect, tabItem, pagerState, index)
        }
        Tab(
            selected = selected,
            onClick = onClick,
            text = {
                // The service shortcut tab title in the theme's tab label style.
                Text(
                    text = stringResource(tabItem.titleResId),
                    style = AppTheme.LocalTypography.current.tabLabel,
                )
            },
            unselectedContentColor = AppTheme.LocalColors.current.tabUnselectedContent,
        )
    }
}
