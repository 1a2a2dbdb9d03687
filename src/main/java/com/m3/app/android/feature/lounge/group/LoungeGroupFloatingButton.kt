/*
 * Renders the group screen's floating action button only while the user is joining the group, and
 * otherwise emits nothing. The click goes through a remembered CallbackInvoker that wraps the
 * supplied handler.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import colors.LocalAppColors
import com.m3.app.android.feature.braviro.top.CallbackInvoker

/**
 * フローティングボタン
 */
internal class LoungeGroupFloatingButton(
    private val state: LoungeGroupUiState,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // A null group or a null joining flag counts as not joining, so no button is shown.
        val isJoining = state.group?.isJoining == true
        if (isJoining) {
            // Keyed on onClick, so the wrapper is rebuilt only when the handler changes and not on
            // every recomposition.
            val onButtonClick = remember(onClick) {
                CallbackInvoker(3, onClick)
            }
            FloatingActionButton(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
                onClick = onButtonClick,
                backgroundColor = LocalAppColors.current.floatingActionButtonBackground,
                content = LoungeGroupComposables.bannerIconComposable,
            )
        }
    }
}
