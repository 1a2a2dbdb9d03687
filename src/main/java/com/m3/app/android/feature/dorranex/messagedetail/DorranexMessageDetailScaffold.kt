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
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.jalbetec.top.JalbeTecEventLambda
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEvent
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailState
import content.LazyItemContent
import toolbar.TopBarWithNavigation

/**
 * Scaffold for the message detail, with a top bar for moving between messages and a pager for
 * their content.
 */
class DorranexMessageDetailScaffold(
    private val state: DorranexMessageDetailState,
    private val onPageChange: (DorranexMessageDetailEvent) -> Unit,
    private val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    private val onProfileClick: (DorranexListItem.MrProfile) -> Unit,
    private val onViewClick: (View) -> Unit,
    private val webContent: () -> UrlLoadingHandler,
    private val onError: (AppException) -> Unit,
) : LazyItemContent {
    // コンポーザブルメソッド
    @Composable
    override fun content(padding: PaddingValues) {
        // The outer padding is applied to the Scaffold, and the Scaffold's own inner padding is
        // applied to the column, so the pager sits below the top bar.
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                val isPrevButtonEnabled = 0 < state.currentPage
                val isNextButtonEnabled = state.currentPage < state.parameters.size - 1
                TopBarWithNavigation(
                    centerContent = DorranexMessageComposables.contentLambda,
                    onSearchClick = remember(onPageChange) {
                        // Each top bar handler is remembered per onPageChange, so a new handler is
                        // made only when the event sink changes.
                        JalbeTecEventLambda(20, onPageChange)
                    },
                    onFilterClick = remember(onPageChange) {
                        // Previous is enabled only past the first page, and next only before the
                        // last; for 3 parameters at page 2, next is disabled. With an empty
                        // parameters list, next is never enabled, since 0 < -1 is false.
                        ItemSelectAction(18, onPageChange)
                    },
                    onOpenListClick = remember(onPageChange) {
                        JalbeTecEventLambda(21, onPageChange)
                    },
                    onResetClick = null,
                    onPrevClick = null,
                    enabledPrevButton = isPrevButtonEnabled,
                    enabledNextButton = isNextButtonEnabled,
                )
            },
            content = { innerPadding: PaddingValues ->
                Column(modifier = Modifier.padding(innerPadding)) {
                    // The pager gets the whole state, so it follows the same currentPage that
                    // drives the enabled flags of the navigation buttons.
                    DorranexDetailPager(
                        state = state,
                        modifier = Modifier.fillMaxSize(),
                        onCustomizeAreaClick = onCustomizeAreaClick,
                        onProfileClick = onProfileClick,
                        onViewClick = onViewClick,
                        webContent = webContent,
                        onError = onError,
                    )
                }
            },
        )
    }
}
