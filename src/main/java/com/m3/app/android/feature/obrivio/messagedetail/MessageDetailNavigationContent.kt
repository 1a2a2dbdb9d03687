package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.TopBarWithNavigation
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailEffect

/**
 * Builds the top bar with the close button and the arrows to the previous and next message, wired
 * to onNavigate: the close button sends ShowError (the view model closes the screen), the up arrow
 * FinishActivity (previous message), the down arrow NavigateBack (next message).
 */
@Composable
fun MessageDetailNavigationContent(
    state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
    onNavigate: (ObrivioMessageDetailEffect) -> Unit,
) {
    // For a list of 3 and currentPage 0, hasPrevious is false and hasNext is true; at page 2 the
    // reverse.
    val hasPrevious = state.currentPage > 0
    // With an empty list, size minus 1 is -1, so hasNext is false.
    val hasNext = state.currentPage < state.detailParameterList.size - 1
    // Remembered per onNavigate so the handlers keep their identity across recompositions and only
    // change when the callback does.
    val onCloseClick = remember(onNavigate) { { onNavigate(ObrivioMessageDetailEffect.ShowError) } }
    val onPrevClick = remember(onNavigate) { { onNavigate(ObrivioMessageDetailEffect.FinishActivity) } }
    val onNextClick = remember(onNavigate) { { onNavigate(ObrivioMessageDetailEffect.NavigateBack) } }
    TopBarWithNavigation(
        title = ObrivioMessageComposables.composableLambda,
        onClickClose = onCloseClick,
        onClickPrev = onPrevClick,
        onClickNext = onNextClick,
        showLeading = hasPrevious,
        showTrailing = hasNext,
    )
}
