/*
 * Lays out the message detail screen as a Scaffold: the top bar holds close, previous and next
 * buttons, and the body holds the pager. Button taps become events sent through dispatch. Which
 * arrows show depends on state.currentPage and the size of state.parameters. The navigation, video
 * and error callbacks pass straight through to DorranexDetailPager.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.article.view.TopBarWithNavigation
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEvent
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailState

/**
 * This composable holds no state of its own; every value it shows comes from state, and each user
 * action leaves through dispatch or one of the callbacks.
 */
@Composable
fun DorranexMessageDetailScaffold(
    state: DorranexMessageDetailState,
    dispatch: (DorranexMessageDetailEvent) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    showError: (Throwable) -> Unit,
) {
    // Previous shows only past the first page, and next only before the last. With three
    // parameters, page 0 hides previous and shows next, and page 2 does the reverse. With an empty
    // list both stay hidden, since neither comparison holds for a non-negative page. Previous
    // sends ClickArrowUp and next sends ClickArrowDown.
    Scaffold(
        topBar = {
            val isPrevButtonEnabled = 0 < state.currentPage
            val isNextButtonEnabled = state.currentPage < state.parameters.size - 1
            TopBarWithNavigation(
                title = DorranexMessageComposables.contentLambda,
                // Each top bar handler is remembered per dispatch, so a new handler is made only
                // when the event sink changes.
                onClickClose = remember(dispatch) { { dispatch(DorranexMessageDetailEvent.ClickClose) } },
                onClickPrev = remember(dispatch) { { dispatch(DorranexMessageDetailEvent.ClickArrowUp) } },
                onClickNext = remember(dispatch) { { dispatch(DorranexMessageDetailEvent.ClickArrowDown) } },
                showLeading = isPrevButtonEnabled,
                showTrailing = isNextButtonEnabled,
            )
        },
        content = { innerPadding: PaddingValues ->
            Column(modifier = Modifier.padding(innerPadding)) {
                // The Column applies the Scaffold's inner padding, so the full-size pager fills
                // only the area below the top bar.
                DorranexDetailPager(
                    state = state,
                    modifier = Modifier.fillMaxSize(),
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToMrMessageList = navigateToMrMessageList,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                    showError = showError,
                )
            }
        },
    )
}
