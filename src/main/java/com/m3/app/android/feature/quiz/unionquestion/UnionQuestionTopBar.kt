package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme

/**
 * Builds the top app bar. onNavigateBack feeds the navigation icon and onItemAction feeds the
 * action button.
 */
class UnionQuestionTopBar(
    onNavigateBack: () -> Unit,
    onItemAction: (UnionQuestionGroupViewModel.Event) -> Unit,
) : @Composable () -> Unit {

    val onNavigateBack = onNavigateBack
    val onItemAction = onItemAction

    @Composable
    override fun invoke() {
        // Only the top status-bar inset is applied, so the bar pads under the status bar but not
        // for side or bottom insets.
        TopAppBar(
            windowInsets = WindowInsets.statusBars
                .only(WindowInsetsSides.Top),
            title = UnionQuestionGroupEvent.topBarTitle,
            backgroundColor = MaterialTheme.colors.primary,
            contentColor = MaterialTheme.colors.onPrimary,
            navigationIcon = NavigationIconButton(onBackClick = onNavigateBack),
            actions = TopBarActionButton(onActionClick = onItemAction),
        )
    }
}
